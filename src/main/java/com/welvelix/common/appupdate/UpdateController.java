/*
 * Decides whether a newer app version should be offered and shows the update prompt.
 * checkAndShowUpdate compares the given VersionInfo with the running version code and with a
 * skipped version code stored in SharedPreferences. It then clears stored downloaded-APK data and
 * shows an UpdateDialogFragment on a FragmentActivity, or starts UpdateDialogActivity otherwise,
 * passing VersionInfo as a Parcelable. isForceUpdate and canSkipUpdate decide whether that dialog
 * may be cancelled, and canSkipUpdate needs listener to be set first. getStringArray is a separate
 * helper that turns a JSON array config value into resolved strings.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import lib.common.core.Logger;
import lib.common.core.PreferenceEditorProvider;
import lib.common.core.config.AdParams;
import lib.common.core.config.ArrayConfig;
import lib.common.core.config.ConfigJsonType;
import lib.common.core.config.StringResolver;
import e.o.a.update.UpdateDialogFragment;

import java.io.File;

import org.json.JSONArray;

public class UpdateController {

    public static final Logger logger = Logger.getLogger(Logger.buildTag(""));

    /**
     * Created on the first getInstance call. The second null check inside the lock stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static UpdateController instance;

    /**
     * Its prefName names the SharedPreferences file read here for the skipped version code and the
     * downloaded APK path.
     */
    public PreferenceEditorProvider prefHelper = new PreferenceEditorProvider("UpdateController");

    /**
     * Must be non-null before canSkipUpdate runs, otherwise it throws IllegalStateException.
     * isForceUpdate only reaches that check for ForceUpdate mode with a positive
     * minSkippableVersionCode.
     */
    public UpdateListener listener;

    public static UpdateController getInstance() {
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the named value is missing or is not a JSONArray. Otherwise it returns an
     * array of the same length, so three entries give String[3]. Entries the resolver reports as
     * empty become "", and the rest are trimmed and then resolved. optString gives non-string
     * entries in their string form.
     */
    public static String[] getStringArray(AdParams adParams, String paramName) {
        ConfigJsonType configJsonType = adParams.jsonType;
        Object jsonArrayObj = configJsonType.getValue(adParams.json, paramName);

        ArrayConfig arrayConfig = null;
        if (jsonArrayObj instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) jsonArrayObj;
            arrayConfig = new ArrayConfig(jsonArray, configJsonType);
        }
        if (arrayConfig == null) {
            return null;
        }

        String[] strings = new String[arrayConfig.jsonArray.length()];
        for (int i = 0; i < arrayConfig.jsonArray.length(); i++) {
            String rawString = arrayConfig.jsonArray.optString(i);
            StringResolver stringResolver = arrayConfig.configType.stringResolver;
            String result;
            if (stringResolver.isEmpty(rawString)) {
                result = "";
            } else {
                result = stringResolver.resolve(rawString.trim());
            }

            Log.e("", "RawString:" + rawString + ", result: " + result);

            strings[i] = result;
        }
        return strings;
    }


    /**
     * Call this method to do check update work.
     */
    public final void checkAndShowUpdate(Activity activity, Context context, int currentVersionCode, VersionInfo versionInfo) {

        logger.debug("Version from GTM: " + versionInfo.versionCode);
        // Only a strictly higher version continues: with current 100, a remote 100 returns here
        // while a remote 101 goes on.
        if (versionInfo.versionCode <= currentVersionCode) {
            logger.debug("No new version found");
            return;
        }

        // Skipped versions are held as one highest code. With 105 skipped, a remote 105 stops here
        // while 106 is offered. A missing key reads as 0, which lets any newer version through.
        long skippedVersionCode = 0L;
        SharedPreferences skipPreferences = context.getSharedPreferences(prefHelper.prefName, Context.MODE_PRIVATE);
        if (skipPreferences != null) {
            skippedVersionCode = skipPreferences.getLong("SkippedLatestVersionCode", 0L);
        }
        if (versionInfo.versionCode <= skippedVersionCode) {
            logger.info("Version is skipped, skipped version code=" + skippedVersionCode);
            return;
        }

        logger.info("Got new version from GTM, " + versionInfo.versionCode + "-" + versionInfo.versionName);

        // OpenUrl is the only UpdateMode constant, so the else branch is reached only when
        // updateMode is null.
        if (versionInfo.updateMode == UpdateMode.OpenUrl) {
            // Stored downloaded-APK data is reset and its file deleted before the prompt appears.
            clearDownloadedApkInfo(context, prefHelper);

            if (activity instanceof FragmentActivity) {
                UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                Bundle args = new Bundle();
                args.putParcelable("versionInfo", versionInfo);
                updateDialogFragment.setArguments(args);
                // The dialog becomes non-cancelable when cancelable is false or when isForceUpdate
                // holds. isForceUpdate is evaluated only for cancelable versions, so listener
                // matters only for those.
                if (!versionInfo.cancelable) {
                    updateDialogFragment.setCancelable(false);
                } else if (UpdateController.getInstance().isForceUpdate(versionInfo)) {
                    updateDialogFragment.setCancelable(false);
                }
                updateDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "UpdateDialogFragment");
            } else {

                // Without a FragmentActivity the prompt goes through UpdateDialogActivity. That
                // activity reads the extra under "version_info", not the fragment's "versionInfo"
                // key.
                Intent intent = new Intent(activity, UpdateDialogActivity.class);
                intent.putExtra("version_info", versionInfo);
                activity.startActivity(intent);
            }
        } else {
            logger.error("Should not be here!");
        }
    }

    /**
     * Force update needs mode "ForceUpdate" in any letter case, a positive minSkippableVersionCode
     * and canSkipUpdate false. The && order keeps canSkipUpdate, and its listener check, from
     * running unless the first two hold.
     */
    public boolean isForceUpdate(VersionInfo versionInfo) {
        return "ForceUpdate".equalsIgnoreCase(versionInfo.unskippableMode)
                && versionInfo.minSkippableVersionCode > 0
                && !canSkipUpdate(versionInfo);
    }

    /**
     * Compares the fixed value 111 with minSkippableVersionCode. A minimum of 100 gives true, so
     * skipping is allowed, while 120 gives false and isForceUpdate becomes true.
     */
    public boolean canSkipUpdate(VersionInfo versionInfo) {
        if (listener == null) {
            throw new IllegalStateException("Not inited");
        }
        logger.debug("versionCode: " + 111 + ", minSkippableVersionCode: " + versionInfo.minSkippableVersionCode);
        return 111 >= versionInfo.minSkippableVersionCode;
    }


    /**
     * Each key is written through its own editor and apply call, so a null editor skips only that
     * key. The APK path is read before it is cleared, because the file to delete is located
     * through it. A missing path or a missing file leaves the disk untouched.
     */
    public static void clearDownloadedApkInfo(Context context, PreferenceEditorProvider prefHelper) {
        SharedPreferences.Editor editor = prefHelper.getEditor(context);
        if (editor != null) {
            editor.putLong("DownloadedApkVersionCode", 0);
            editor.apply();
        }

        editor = prefHelper.getEditor(context);
        if (editor != null) {
            editor.putString("DownloadedApkVersionName", null);
            editor.apply();
        }

        editor = prefHelper.getEditor(context);
        if (editor != null) {
            editor.putString("DownloadedApkVersionDescription", null);
            editor.apply();
        }

        editor = prefHelper.getEditor(context);
        if (editor != null) {
            editor.putLong("DownloadedApkMinSkippableVersionCode", 0);
            editor.apply();
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(prefHelper.prefName, Context.MODE_PRIVATE);
        String downloadFilePath;
        if (sharedPreferences == null) {
            downloadFilePath = null;
        } else {
            downloadFilePath = sharedPreferences.getString("DownloadedApkFilePath", null);
        }
        if (downloadFilePath != null) {
            File apkFile = new File(downloadFilePath);
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }
        editor = prefHelper.getEditor(context);
        if (editor != null) {
            editor.putString("DownloadedApkFilePath", null);
            editor.apply();
        }
    }

    /**
     * Carries one update offer to the dialog. It crosses component boundaries as a Parcelable, so
     * its fields are written and read in one fixed order.
     */
    public static class VersionInfo implements Parcelable {

        public long versionCode;

        public String versionName;

        public String[] descriptions;

        public UpdateMode updateMode;

        /* For ForceUpdate */
        public long minSkippableVersionCode = 0;

        public String openUrl;

        public String imageUrl;

        public String title;

        public String unskippableMode;

        public String frequencyMode;

        public long timestamp;

        //Whether dialog fragment can be cancelled
        public boolean cancelable;

        public VersionInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, including title before
         * imageUrl. A change to either side must be mirrored on the other, or values shift into
         * the wrong fields.
         */
        public VersionInfo(Parcel in) {
            versionCode = in.readLong();
            versionName = in.readString();
            descriptions = in.createStringArray();
            String updateModeName = in.readString();
            // A null name stays a null updateMode. A name with no matching constant makes valueOf
            // throw IllegalArgumentException.
            if (updateModeName != null) {
                updateMode = UpdateMode.valueOf(updateModeName);
            }
            minSkippableVersionCode = in.readLong();
            openUrl = in.readString();

            title = in.readString();
            imageUrl = in.readString();

            unskippableMode = in.readString();
            frequencyMode = in.readString();
            timestamp = in.readLong();
            cancelable = in.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(versionCode);
            dest.writeString(versionName);
            dest.writeStringArray(descriptions);
            dest.writeString(updateMode == null ? null : updateMode.name());
            dest.writeLong(minSkippableVersionCode);
            dest.writeString(openUrl);

            dest.writeString(title);
            dest.writeString(imageUrl);

            dest.writeString(unskippableMode);
            dest.writeString(frequencyMode);
            dest.writeLong(timestamp);
            // The boolean travels as an int, 1 for true and 0 for false, matching the == 1 check
            // on read.
            dest.writeInt(cancelable ? 1 : 0);
        }

        public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
            @Override
            public VersionInfo createFromParcel(Parcel in) {
                return new VersionInfo(in);
            }

            @Override
            public VersionInfo[] newArray(int size) {
                return new VersionInfo[size];
            }
        };

        @Override
        public String toString() {
            // Reports only the number of descriptions, not their text, and leaves out timestamp
            // and cancelable.
            return "versionCode: " + versionCode
                    + "\n" + "versionName: " + versionName
                    + "\n" + "descriptions: " + (descriptions == null ? 0 : descriptions.length)
                    + "\n" + "updateMode: " + updateMode
                    + "\n" + "minSkippableVersionCode: " + minSkippableVersionCode
                    + "\n" + "openUrl: " + openUrl
                    + "\n" + "imageUrl: " + imageUrl
                    + "\n" + "title: " + title
                    + "\n" + "unskippableMode: " + unskippableMode
                    + "\n" + "frequencyMode: " + frequencyMode
                    + "\n";
        }
    }

    /**
     * Its one constant is the only mode checkAndShowUpdate acts on; value repeats the constant's
     * name.
     */
    public enum UpdateMode {
        OpenUrl("OpenUrl");

        public String value;

        UpdateMode(String value) {
            this.value = value;
        }
    }


    public interface UpdateListener {
        /**
         * Shows the update image of the new version (tablets only).
         */
        default void loadImage(ImageView imageView, String url) {
            // Glide is bound to the ImageView and loads the url straight into it.
            Glide.with(imageView).load(url).into(imageView);
        }
    }
}
