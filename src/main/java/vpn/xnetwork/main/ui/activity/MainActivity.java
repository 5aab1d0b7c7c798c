/*
 * Home screen with a navigation drawer and a two-page pager that a bottom navigation bar switches.
 * onCreate first settles GDPR consent through the MoPub personal info manager, then wires the
 * drawer and the pager. It then builds update details from the remote "com_AppUpdate" config,
 * passes them to UpdateController, and finally counts the launch. LandingActivity reads this
 * launch count, through AppPreferences, to decide on an app-open ad. Back closes the drawer first;
 * otherwise a second press within three seconds is needed to leave.
 */
package vpn.xnetwork.main.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.welvelix.common.appupdate.UpdateController;

import lib.common.core.Logger;
import lib.common.core.config.AdParams;
import lib.common.config.ConfigKey;
import lib.common.config.RemoteConfig;
import lib.common.base.ui.mvp.view.BindPresenter;
import lib.common.core.ui.mvp.view.MvpView;
import app.common.core.ui.util.DisplayUtils;

import java.util.Locale;

import app.core.prefs.AppPreferences;
import app.base.activity.PresenterActivity;
import app.trial.ui.page.HomeFragment;
import app.trial.ui.page.TrialTimeFragment;
import m.b.e.listeners.BottomNavPagerListener;
import m.b.e.listeners.GdprConsentDialogListener;
import m.b.e.listeners.NavigationItemListener;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.presenter.MainPresenter;

@BindPresenter(MainPresenter.class)
public class MainActivity extends PresenterActivity<MainPresenter> implements MvpView {
    public static final Logger LOG = Logger.forName("MainActivity");

    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    /**
     * Time of the last back press that showed the exit toast, taken from
     * SystemClock.elapsedRealtime. It is 0 until the first press.
     */
    public long lastBackPressTime = 0L;
    public BottomNavigationView bottomNavigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
        if (personalInfoManager == null) {
            LOG.info("personalInfoManager is null");
        } else {
            // A stored "should_force_gdpr_applies" flag forces GDPR to apply before the consent
            // check below, so that check sees it. Missing preferences count as false.
            SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
            boolean shouldForceGdprApplies = false;
            if (sharedPreferences != null) {
                shouldForceGdprApplies = sharedPreferences.getBoolean("should_force_gdpr_applies", false);
            }

            if (shouldForceGdprApplies) {
                LOG.debug("Force GDPR applies");
                personalInfoManager.forceGdprApplies();
            }

            // When a dialog is due, the remote "isMopubGDPRWhitelisted" value, with true as its
            // fallback, decides. True grants consent without showing anything; only false loads
            // the dialog, handled by GdprConsentDialogListener.
            if (personalInfoManager.shouldShowConsentDialog()) {
                boolean isMobGdprWhitelisted = RemoteConfig.getInstance().getBoolean(
                        "app",
                        "isMopubGDPRWhitelisted", true);

                if (isMobGdprWhitelisted) {
                    LOG.info("Mopub GDPR whitelisted");
                    personalInfoManager.grantConsent();
                } else {
                    personalInfoManager.loadConsentDialog(new GdprConsentDialogListener(MainActivity.this, personalInfoManager));
                }
            } else {
                LOG.info("No need to apply GDPR");
            }
        }

        navigationView = findViewById(R.id.nav);
        drawerLayout = findViewById(R.id.drawer_layout);
        // A null tint list keeps each menu icon's own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(MainActivity.this));

        // The developer entry is shown only in developer mode. The loop stops at the first item
        // with that id.
        if (AppPreferences.isDeveloperModeEnabled(this)) {
            Menu menu = navigationView.getMenu();
            for (int i = 0, count = menu.size(); i < count; i++) {
                MenuItem item = menu.getItem(i);
                if (item.getItemId() == R.id.action_developer) {
                    item.setVisible(true);
                    break;
                }
            }
        }

        ViewPager2 pager = findViewById(R.id.vp2_main);
        // Swiping is off, so pages change only through the bottom bar's listener. The offscreen
        // limit of 1 keeps the other of the two pages alive.
        pager.setUserInputEnabled(false);
        pager.setAdapter(new MainPagerAdapter(MainActivity.this));
        pager.setOffscreenPageLimit(1);

        bottomNavigationView = findViewById(R.id.nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavPagerListener(pager));

        // 检测 App 更新
        UpdateController updateController = UpdateController.getInstance();
        UpdateController.VersionInfo info = null;
        long minAndroidVersionCode = 0L;
        // The update check is skipped when the activity is already finishing. UpdateController
        // must already have a listener set, or this throws IllegalStateException.
        if (!isFinishing()) {
            if (updateController.listener == null) {
                throw new IllegalStateException("Not inited");
            }
            Context applicationContext = getApplicationContext();
            Logger updateLog = UpdateController.logger;
            updateLog.debug("Check new version. Current version: 111");
            // Nothing is built until remote config is ready. In that case info stays null and no
            // update check runs.
            if (RemoteConfig.getInstance().ready) {
                UpdateController.VersionInfo latestInfo = new UpdateController.VersionInfo();
                AdParams updateData = RemoteConfig.getInstance().getData(new ConfigKey("com_AppUpdate"), null);
                updateLog.debug("Update data: " + updateData);
                if (updateData != null) {
                    // Numeric fields fall back to 0 and text fields to null when the config omits
                    // them.
                    latestInfo.versionCode = updateData.getLong("LatestVersionCode", 0L);
                    latestInfo.versionName = updateData.jsonType.getString(updateData.json, "LatestVersionName", null);
                    minAndroidVersionCode = updateData.getLong("LatestVersionMinAndroidVersionCode", 0L);
                    latestInfo.cancelable = updateData.getBoolean("BackKeyExitEnabled", false);
                    Locale locale = DisplayUtils.getCurrentLocale();
                    // Prefer the description for language and country, then for language only, then the default
                    if (locale != null && (latestInfo.descriptions = UpdateController.getStringArray(updateData,
                            "LatestVersionDescription_" + locale.getLanguage().toLowerCase()
                                    + "_" + locale.getCountry().toUpperCase())) == null) {
                        // For a zh_TW locale the keys tried are LatestVersionDescription_zh_TW,
                        // then LatestVersionDescription_zh, then LatestVersionDescription. A null
                        // locale goes straight to the last one.
                        latestInfo.descriptions = UpdateController.getStringArray(updateData,
                                "LatestVersionDescription_" + locale.getLanguage().toLowerCase());
                    }
                    if (latestInfo.descriptions == null) {
                        latestInfo.descriptions = UpdateController.getStringArray(updateData, "LatestVersionDescription");
                    }
                    // Each description line is trimmed in place. A null or empty array is left as
                    // it is.
                    if (latestInfo.descriptions != null && latestInfo.descriptions.length > 0) {
                        for (int i = 0; i < latestInfo.descriptions.length; i++) {
                            latestInfo.descriptions[i] = latestInfo.descriptions[i].trim();
                        }
                    }
                    String updateMode = updateData.jsonType.getString(updateData.json, "LatestVersionUpdateMode", null);
                    UpdateController.UpdateMode openUrlMode = UpdateController.UpdateMode.OpenUrl;
                    if ("OpenUrl".equalsIgnoreCase(updateMode)) {
                        latestInfo.updateMode = openUrlMode;
                    } else {
                        latestInfo.updateMode = openUrlMode;
                    }
                    latestInfo.openUrl = updateData.jsonType.getString(updateData.json, "LatestVersionOpenUrl", null);
                    latestInfo.minSkippableVersionCode = updateData.getInt("LatestVersionMinSkippableVersionCode", 0);
                    // The unskippable mode defaults to "ShowNextTime" and the frequency to "Daily"
                    // when the config leaves them out.
                    latestInfo.unskippableMode = updateData.jsonType.getString(updateData.json, "LatestVersionUnskippableMode", "ShowNextTime");
                    latestInfo.imageUrl = updateData.jsonType.getString(updateData.json, "LatestVersionImageUrl", null);
                    latestInfo.frequencyMode = updateData.jsonType.getString(updateData.json, "LatestVersionFrequencyMode", "Daily");
                    if (locale != null && (latestInfo.title = updateData.getString("LatestVersionTitle_"
                            + locale.getLanguage().toLowerCase() + "_"
                            + locale.getCountry().toUpperCase(), null)) == null) {
                        // Titles use the same fallback order as descriptions: language and
                        // country, then language alone, then the plain key.
                        latestInfo.title = updateData.getString("LatestVersionTitle_"
                                + locale.getLanguage().toLowerCase(), null);
                    }
                    if (latestInfo.title == null) {
                        latestInfo.title = updateData.jsonType.getString(updateData.json, "LatestVersionTitle", null);
                    }
                    // ForceUpdate with no minimum skippable version code above 0 only logs a
                    // warning; info is still used.
                    if ("ForceUpdate".equalsIgnoreCase(latestInfo.unskippableMode) && latestInfo.minSkippableVersionCode <= 0L) {
                        UpdateController.logger.warn("LatestVersionUnskippableMode ForceUpdate can not work without LatestVersionUnskippableMode");
                    }
                    UpdateController.logger.debug(latestInfo.toString());
                    info = latestInfo;
                }
            }
            if (info != null) {
                // When the new version needs a newer Android than this device runs, nothing is
                // checked and LastCheckTime is left unchanged.
                if (Build.VERSION.SDK_INT < minAndroidVersionCode) {
                    UpdateController.logger.debug("Current support min android version code is " + minAndroidVersionCode
                            + ", skip check update.");
                } else {
                    boolean checked = true;
                    if ("Daily".equalsIgnoreCase(info.frequencyMode)) {
                        long lastCheckTime = updateController.prefHelper.getLong(applicationContext, "LastCheckTime", -1L);
                        long elapsed = System.currentTimeMillis() - lastCheckTime;
                        // A Daily check runs when no time is stored (-1 or 0), when more than
                        // 86400000 ms (24 h) have passed, or when the elapsed time is negative
                        // because the clock moved back. For example, a check 10 h ago gives
                        // 36000000 ms, so it is skipped.
                        checked = lastCheckTime <= 0L || elapsed > 86400000L || elapsed < 0L;
                        if (checked) {
                            updateController.checkAndShowUpdate(this, applicationContext, 111, info);
                        }
                    } else if ("Launch".equalsIgnoreCase(info.frequencyMode)) {
                        // Launch, and any other mode value in the else branch below, check on
                        // every creation with checked left true.
                        updateController.checkAndShowUpdate(this, applicationContext, 111, info);
                    } else {
                        updateController.checkAndShowUpdate(this, applicationContext, 111, info);
                    }
                    // Written only when a check ran, so the 24 h window of Daily counts from the
                    // last check, not from the last launch.
                    if (checked) {
                        updateController.prefHelper.putValue(applicationContext, "LastCheckTime", System.currentTimeMillis());
                    }
                }
            }
        }

        // Counted only on a fresh start, not when the activity is recreated from saved state, such
        // as after rotation.
        if (savedInstanceState == null) {
            int launchCount = AppPreferences.getLaunchCount(MainActivity.this);
            AppPreferences.setLaunchCount(MainActivity.this, launchCount + 1);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
        } else {
            // Two presses within 3000 ms exit. A press at 10000 ms stores that time; a next press
            // at 12500 ms is 2500 ms later, so the activity finishes. A next press at 14000 ms
            // would instead show the toast again and restart the window.
            long currentTime = SystemClock.elapsedRealtime();
            long timeInterval = 3000;
            if (currentTime - lastBackPressTime <= timeInterval) {
                finish();
            } else {
                Toast.makeText(this, R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Supplies the two pager pages: HomeFragment at position 0 and TrialTimeFragment at any other
     * position.
     */
    public static class MainPagerAdapter extends FragmentStateAdapter {

        public MainPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return new HomeFragment();
            } else {
                return new TrialTimeFragment();
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
