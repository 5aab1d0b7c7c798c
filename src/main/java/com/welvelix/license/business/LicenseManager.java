/*
 * Stores and reads the user's licence in the private SharedPreferences file "license" as three
 * enum names: type, source and result. getLicense rebuilds a DefaultLicense only when the stored
 * type is Pro, and isPro also needs the result to be OK. saveLicense compares the Pro state before
 * and after the write and posts both on the default EventBus so screens can react. One instance
 * exists per process, built from the application context.
 */
package com.welvelix.license.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.license.business.model.DefaultLicense;
import com.welvelix.license.business.model.License;
import com.welvelix.license.business.model.LicenseResult;
import com.welvelix.license.business.model.LicenseSource;
import com.welvelix.license.business.model.LicenseType;
import com.welvelix.license.business.model.LicenseUtils;

import org.greenrobot.eventbus.EventBus;

import lib.common.core.Logger;

/**
 * Keeps the licence granted by a purchase in the prefs file "license". No licence is stored until
 * a purchase is saved, so a new user is free.
 */
public class LicenseManager {
    public static final Logger LOG = Logger.create("LicenseManager");
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile LicenseManager instance;

    public final Context context;

    private LicenseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static LicenseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("license", Context.MODE_PRIVATE);
    }

    /**
     * The stored licence, or null when none was saved.
     */
    public License getLicense() {
        SharedPreferences prefs = prefs();
        String type = prefs.getString("license_type", null);
        // Any stored type other than Pro, or no type at all, gives null, so a Free licence reads
        // back as no licence.
        if (!LicenseType.Pro.name().equals(type)) {
            return null;
        }
        License license = new DefaultLicense();
        String source = prefs.getString("license_source", null);
        String result = prefs.getString("license_result", null);
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no constant.
        license.source = source == null ? null : LicenseSource.valueOf(source);
        license.result = result == null ? null : LicenseResult.valueOf(result);
        return license;
    }

    public boolean isPro() {
        License license = getLicense();
        // Needs all three: a stored licence, result OK and a Pro type. A Pro licence saved with
        // result FAILED is not Pro.
        return license != null && license.result == LicenseResult.OK && LicenseUtils.isPro(license.getType());
    }

    public boolean isLicensed() {
        return isPro();
    }

    /**
     * Persists the licence and posts LicenseStatusEvent on the default bus.
     */
    public void saveLicense(License license) {
        // Read before the edit so the event can tell a new upgrade (false, true) from a repeat
        // save (true, true).
        boolean wasPro = isPro();
        // apply writes to disk in the background but updates the in-memory prefs at once, so the
        // isPro call below already sees the new values. Putting null for a missing source or
        // result removes that key, and getLicense reads it back as null.
        prefs().edit()
                .putString("license_type", license.getType().name())
                .putString("license_source", license.source == null ? null : license.source.name())
                .putString("license_result", license.result == null ? null : license.result.name())
                .apply();
        LOG.info("Saved license, type: " + license.getType() + ", source: " + license.source);
        EventBus.getDefault().post(new LicenseStatusEvent(wasPro, isPro()));
    }

    /**
     * Posted after every save; wasPro and isPro are the states before and after that save.
     */
    public static class LicenseStatusEvent {
        public final boolean wasPro;
        public final boolean isPro;

        public LicenseStatusEvent(boolean wasPro, boolean isPro) {
            this.wasPro = wasPro;
            this.isPro = isPro;
        }
    }
}
