/*
 * Sets up the Android application process at startup. attachBaseContext installs multidex and
 * registers a fixed log tag for each of a set of classes. onCreate then sets up EventBus, the file
 * logger, the locale, analytics and Crashlytics in every process. Only the main process, whose
 * name equals the package name, goes on to wire the license, server, VPN and connection singletons
 * and run the lifecycle modules through onAppCreated, then onFreshInstall or onVersionChanged,
 * then onRemoteConfigReady and onAppStarted, in that order. Remote config is configured and marked
 * ready inline before the foreground service starts, and trial time is restored last from the
 * "trial_time" preferences.
 */
package vpn.xnetwork.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import app.main.EventBusIndex;
import app.main.config.AppConfig;
import app.core.prefs.AppPreferences;
import app.common.core.ui.util.DisplayUtils;
import app.main.core.ad.InterstitialAdLoader;
import app.main.core.ad.NativeAdLoader;
import app.main.core.manager.AppListManager;
import app.trial.server.ConnectionManager;
import app.trial.server.HeartbeatManager;
import app.trial.server.LatencyTester;
import app.trial.server.LicenseHelper;
import app.main.core.manager.ServerApiClient;
import app.trial.server.ServerManager;
import app.trial.server.TrialTimeManager;
import app.trial.server.TrialTimeStorage;
import app.trial.server.TrialTimeTask;
import app.trial.ui.page.TrialTimeFragment;
import app.main.startup.AdIdFetcher;
import app.main.startup.AppInitializer;
import app.main.init.AppRemoteConfig;
import app.main.startup.modules.AdsInitializer;
import app.main.startup.modules.AppLifecycleCallbacks;
import app.main.startup.modules.UpdateInitializer;
import app.main.startup.modules.VersionTracker;
import app.main.sync.ConfigSyncManager;
import app.vpn.ConnectionInfo;
import app.vpn.ServerListLoader;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;
import app.vpn.VpnServiceHelper;
import app.vpn.VpnStateStore;

import lib.common.AppStateController;
import lib.common.BaseApplication;
import lib.common.core.Logger;
import lib.common.ReportConfig;
import lib.common.config.BaseRemoteConfig;
import lib.common.config.ConfigCache;
import lib.common.config.ConfigDataSource;
import lib.common.config.ConfigFetcher;
import lib.common.config.ConfigResolver;
import lib.common.config.DefaultConfigListener;
import lib.common.config.DefaultReadyListener;
import lib.common.config.DefaultsLoadedListener;
import lib.common.config.FetchListener;
import lib.common.config.RefreshTask;
import lib.common.config.RemoteConfig;
import lib.common.config.RemoteConfigController;
import lib.common.config.RemoteConfigHolder;
import lib.common.config.RemoteConfigParams;
import lib.common.config.RemoteConfigSetup;
import lib.common.permission.ui.PermissionRequestHelper;
import lib.common.report.crash.CrashLogger;
import lib.common.report.crash.ErrorReporter;
import lib.common.track.Analytics;
import lib.common.track.trackers.FacebookTracker;
import lib.common.track.trackers.FirebaseTracker;
import lib.core.common.util.ConfigUtils;
import lib.common.utils.DeviceUtils;
import lib.common.base.utils.LatencyProbe;
import lib.common.utils.ProcessUtils;
import lib.common.utils.TimeFormatter;
import com.welvelix.license.LicenseContext;
import com.welvelix.license.InitParamsCallback;
import host.app.setup.feedback.FeedbackSetup;
import com.welvelix.license.business.LicenseManager;
import shared.util.common.helper.LanguageTags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.ads.AppOpenAdManager;
import vpn.xnetwork.main.service.MainService;
import vpn.xnetwork.main.ui.activity.ChooseLanguageActivity;
import vpn.xnetwork.main.ui.activity.PrivacyPolicyActivity;
import vpn.xnetwork.main.ui.activity.SettingsActivity;
import vpn.xnetwork.main.ui.presenter.AddAppToBypassPresenter;
import vpn.xnetwork.main.ui.presenter.BypassModePresenter;
import vpn.xnetwork.main.ui.presenter.HomePresenter;
import vpn.xnetwork.main.ui.presenter.MainPresenter;
import vpn.xnetwork.main.ui.presenter.ServerListPresenter;
import vpn.xnetwork.main.ui.presenter.TrialTimePresenter;
import vpn.xnetwork.main.ui.view.ChooseServerButton;

/**
 * Extends BaseApplication, so every process of the app creates one instance and runs
 * attachBaseContext before onCreate.
 */
public class MainApplication extends BaseApplication {
  /**
   * Created once at class load and created again in onCreate after the Logger prefix and level are
   * set, so later messages from this class use that configuration.
   */
  public static Logger logger = Logger.create("MainApplication");
  /**
   * Lifecycle modules, filled only in the main process; in any other process onCreate returns
   * before this list is built, so it stays null there.
   */
  public List<AppLifecycleCallbacks> modules;

  /**
   * Hands this Application to the license code; onCreate stores it in
   * LicenseContext.initParamsCallback before the license helper is registered on EventBus.
   */
  public final InitParamsCallback initParamsCallback = new InitParamsCallback() {
    @Override
    public Application getApplication() {
      return MainApplication.this;
    }
  };

  @Override
  public void attachBaseContext(Context context) {
    // The base context must be attached before anything here uses this object as a Context.
    super.attachBaseContext(context);
    MultiDex.install(this);

    // log tags of the classes
    Logger.classTags.put(TimeFormatter.class, "341B1D0D31002313060317");
    // Each entry maps a class to the tag string its log lines carry; the strings are used as they
    // stand. They are put here, before onCreate, so the tags are already registered when those
    // classes first log.
    Logger.classTags.put(LatencyProbe.class, "37060103");
    Logger.classTags.put(ConfigUtils.class, "210603010A131F0B1C");
    Logger.classTags.put(DeviceUtils.class, "340A1D12360413341B0E162B0204");
    Logger.classTags.put(AppStateController.class, "3307060A342404061C070826131F041C");
    Logger.classTags.put(ReportConfig.class, "33071D013E0326080003303E141D142A17013C1202081D");
    Logger.classTags.put(ErrorReporter.class, "3106190B0F02040A061C17360818321B0608");
    Logger.classTags.put(CrashLogger.class, "2A061A0D0F02040A061C17360818321B0608");
    Logger.classTags.put(RuntimePermissionRequestActivity.class, "351A0110360A13370A1D093614050E0001363A1603021C1B253C131F11061B1D");
    Logger.classTags.put(RuntimePermissionGuideActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
    Logger.classTags.put(PermissionRequestHelper.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");
    Logger.classTags.put(VpnManager.class, "313F21");
    Logger.classTags.put(VpnStateStore.class, "261F1F302A09180203");
    Logger.classTags.put(VpnServiceHelper.class, "313F21372B06020E1C1B0D3C143B06010E033A15");
    Logger.classTags.put(ServerListLoader.class, "331A010A3A0B3B06010E033A15");
    Logger.classTags.put(VpnConfig.class, "340A1D123A15350801090D38");
    Logger.classTags.put(ConnectionInfo.class, "2400010A3A04020E0001273009100E08");

    Logger.classTags.put(ConfigSyncManager.class, "261F1F253B3704021C0A0A2B0204210E0C1030150F");
    Logger.classTags.put(AppOpenAdManager.class, "261F1F2B2F0218260B2205310611021D");
    Logger.classTags.put(AppConfig.class, "261F1F312B0E1A14");
    Logger.classTags.put(UpdateInitializer.class, "24000209300937171F2B01330211061B0A");
    Logger.classTags.put(AdsInitializer.class, "260B1C252F173202030A033E1313");

    Logger.classTags.put(PrivacyPolicyActivity.class, "371D06123E040F3700030D3C1E37041B061236130F");
    Logger.classTags.put(ChooseLanguageActivity.class, "2407000B2C023A060108113E0013260C1B0D290E021E");
    Logger.classTags.put(SettingsActivity.class, "340A1B10360911142E0C1036111F1316");

    Logger.classTags.put(HomePresenter.class, "2F0002010F1513140A01103A15");
    Logger.classTags.put(BypassModePresenter.class, "25161F052C143B080B0A342D020502011B012D");
    Logger.classTags.put(TrialTimePresenter.class, "331D060533331F0A0A3F163A1413091B0A16");
    Logger.classTags.put(AddAppToBypassPresenter.class, "260B0B252F1722082D16143E1405371D0A173A0902021D");
    Logger.classTags.put(ServerListPresenter.class, "340A1D123A153A0E1C1B342D020502011B012D");
    Logger.classTags.put(MainPresenter.class, "2A0E060A0F1513140A01103A15");

    Logger.classTags.put(TrialTimeFragment.class, "331D060533331F0A0A29163E001B02011B");
    Logger.classTags.put(ChooseServerButton.class, "2407000B2C0225021D19012D2503131B000A");

    Logger.classTags.put(ServerManager.class, "340A1D123A15350801090D382A17090E08012D");
    Logger.classTags.put(ConnectionManager.class, "2400010A3A04020E0001273009100E082205310611021D");
    Logger.classTags.put(LicenseHelper.class, "2B060C01311413240001102D081A0B0A1D");
    Logger.classTags.put(AppListManager.class, "25161F052C143B080B0A293E0917000A1D");
    Logger.classTags.put(LatencyTester.class, "350A0C1D3C0B13153F060A38");
    Logger.classTags.put(ServerApiClient.class, "340A1D123A15373726");
    Logger.classTags.put(HeartbeatManager.class, "2F0A0E162B2513061B");
    Logger.classTags.put(NativeAdLoader.class, "22170C082A0313032E1F142C231708");
    Logger.classTags.put(InterstitialAdLoader.class, "2E010C082A0313032E1F142C231708");
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Secondary processes declared with a process suffix get a name other than the package name,
    // so mainProcess is false for them and most of onCreate is skipped.
    String processName = ProcessUtils.getProcessName(this);
    boolean mainProcess = getPackageName().equals(processName);

    // other processes initialize Firebase themselves
    if (!mainProcess) {
      FirebaseApp.initializeApp(this);
    }

    // install the default EventBus with the generated subscriber index
    try {
      // Event inheritance off means an event reaches only subscribers of its exact class. The
      // generated index lets EventBus find subscriber methods without reflection.
      // installDefaultEventBus throws EventBusException if the default bus already exists, and
      // that case is only logged.
      EventBus.builder()
          .eventInheritance(false)
          .addIndex(new EventBusIndex())
          .installDefaultEventBus();
    } catch (EventBusException e) {
      Log.e("MainApplication", "Fail to initWhiteList EventBus", e);
    }

    // need initialize Logger before using it
    synchronized (Logger.class) {
      // Set before any log file is opened or logger created below, so their tags carry this
      // prefix.
      Logger.tagPrefix = "XNet";
    }

    File externalDir = getExternalFilesDir(null);
    // Normal and error logs share one hidden ".log" file in the app's external files directory.
    String logName = new File(externalDir, ".log").getAbsolutePath();
    synchronized (Logger.class) {
      Logger.logPath = logName;
      Logger.errorLogPath = logName;
      // Only normal logging goes to file; logFilesOpened keeps the files from being opened twice
      // when onCreate runs again under the same class state.
      Logger.logToFile = true;
      Logger.errorToFile = false;
      if (Logger.logToFile || Logger.errorToFile) {
        synchronized (Logger.class) {
          if (!Logger.logFilesOpened) {
            Logger.openLogFiles(Logger.logPath, Logger.errorLogPath);
            Logger.logFilesOpened = true;
          }
        }
      }
    }

    // enable the "Common" log config
    Logger.logConfigs.put("Common", new Logger.LogConfig(true));
    // log level depends on the debug setting
    Logger.logLevel = AppPreferences.isDebugEnabled(this)
        ? 1
        : 4;
    // the language chosen in ChooseLanguageActivity; none follows the system
    DisplayUtils.locale = LanguageTags.forLanguageTag(AppPreferences.getLanguageCode(this));
    // Applies the locale stored on DisplayUtils to this context, so strings read afterwards, such
    // as facebook_app_id, come from that locale's resources.
    DisplayUtils.applyLocale(this);
    // init Logger for this class only when Logger is ready
    logger = Logger.create("MainApplication");

    //register analytics tracker
    Analytics.getInstance().context = this;
    // Both trackers go on the shared Analytics instance, which already has this application as its
    // context.
    Analytics.getInstance().addTracker(new FirebaseTracker(this));
    Analytics.getInstance().addTracker(new FacebookTracker(this, getString(R.string.facebook_app_id), null));

    // enable Crashlytics crash collection
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

    // handle only for main process
    if (!mainProcess) {
      // Everything below touches main-process singletons, the foreground service and timers, which
      // would be duplicated if each process ran them.
      return;
    }

    // register the heartbeat manager on the EventBus
    EventBus.getDefault().register(HeartbeatManager.getInstance(this));

    // init LicenseManager
    LicenseManager licenseManager = LicenseManager.getInstance(this);
    licenseManager.getClass();
    // set the init params callback
    if (initParamsCallback == null) {
      throw new IllegalArgumentException("InitParamsCallback shouldn't be null");
    }
    // Stored before LicenseHelper subscribes, so the callback is already in place when its
    // handlers run.
    LicenseContext.initParamsCallback = initParamsCallback;
    EventBus.getDefault().register(new LicenseHelper());
    new FeedbackSetup(this).init();

    ServerManager.getInstance();
    // The listener built from this application is given to the VPN manager;
    // ServerManager.getInstance() just before makes sure the server singleton exists first.
    ServerManager.ServerConfigListener serverConfigListener = new ServerManager.ServerConfigListener(this);
    VpnManager.getInstance().listener = serverConfigListener;

    ConnectionManager connectionManager = ConnectionManager.getInstance();
    // Made on the main thread in onCreate, so this Handler posts to the main looper.
    connectionManager.handler = new Handler();

    // init app modules
    modules = new ArrayList<>();
    // Modules run in list order for every callback below: update, then version tracking, then ads.
    modules.add(new UpdateInitializer());
    modules.add(new VersionTracker());
    modules.add(new AdsInitializer());

    // onAppCreated runs for every module before any install or upgrade callback.
    for (AppLifecycleCallbacks module : modules) {
      module.onAppCreated(this);
    }

    // check for onUpdate event
    int versionCode = 111;
    SharedPreferences mainPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
    // A missing or null "main" store, or a stored version_code of zero or less, counts as a fresh
    // install. A first launch reads the default 0, so 0 <= 0 gives true.
    boolean freshInstall = (mainPrefs == null ? 0 : mainPrefs.getInt("version_code", 0)) <= 0;

    if (freshInstall) {
      // new install
      logger.info("Fresh install");
      for (AppLifecycleCallbacks module : modules) {
        module.onFreshInstall(this, versionCode);
      }
      // Storing the current code means the next launch reads 111 and takes the upgrade branch
      // instead.
      AppPreferences.setVersionCode(this, versionCode);

    } else {
      SharedPreferences oldPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
      int oldVersionCode = oldPrefs == null ? 0 : oldPrefs.getInt("version_code", 0);
      // Upgrade callbacks run only when the stored code is lower; for example, 110 gives
      // onVersionChanged(110, 111). An equal or higher stored code runs nothing.
      if (versionCode > oldVersionCode) {
        // handle app upgrade
        for (AppLifecycleCallbacks module : modules) {
          module.onVersionChanged(this, oldVersionCode, versionCode);
        }
      }
    }

    // The controller is built from AppRemoteConfig.settings and is reached again through the ready
    // listener set below.
    final RemoteConfigController remoteConfigController = new RemoteConfigController(AppRemoteConfig.settings);

    // remote config params
    int appId = AppPreferences.getAppId(this);
    String appName = AppConfig.getAppName(this);
    // The remote config parameters carry the stored app id and the app name; the other two
    // arguments are null.
    RemoteConfigParams remoteConfigParams = new RemoteConfigParams(appId, appName, null, null);
    RemoteConfig remoteConfig = RemoteConfig.getInstance();
    AppInitializer appInitializer = new AppInitializer(this);

    SharedPreferences remoteConfigPrefs = getSharedPreferences("app_remote_config", Context.MODE_PRIVATE);
    // A missing preferences store or key leaves test mode off.
    RemoteConfigHolder.testEnabled = remoteConfigPrefs == null ? false : remoteConfigPrefs.getBoolean("test_enabled", false);
    SharedPreferences forceRefreshPrefs = getSharedPreferences("app_remote_config", Context.MODE_PRIVATE);
    if (forceRefreshPrefs != null) {
      forceRefreshPrefs.getBoolean("force_refresh_enabled", false);
    }
    RemoteConfigSetup remoteConfigSetup = new RemoteConfigSetup(remoteConfig, remoteConfigParams, appInitializer);
    RemoteConfigHolder.readyListener = new DefaultReadyListener(remoteConfigController, remoteConfigSetup);

    if ((RemoteConfigHolder.firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()) != null) {
      // Allows a fetch at most once a second and gives up a fetch after 10 seconds.
      FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
          .setMinimumFetchIntervalInSeconds(1L)
          .setFetchTimeoutInSeconds(10L)
          .build();
      RemoteConfigHolder.firebaseRemoteConfig.setConfigSettingsAsync(settings);
    }

    FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(1L)
        .setFetchTimeoutInSeconds(10L)
        .build();
    Task<Void> settingsTask = RemoteConfigHolder.firebaseRemoteConfig.setConfigSettingsAsync(settings);
    // The defaults come from the bundled firebase_remote_config_default XML and serve until
    // fetched values are activated.
    Task<Void> defaultsTask = RemoteConfigHolder.firebaseRemoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_default);
    // Taken just before the wait starts, so DefaultsLoadedListener gets the moment loading began.
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // whenAllComplete finishes once both tasks end, whether they succeed or fail, so the listener
    // runs even if loading the defaults fails.
    Tasks.whenAllComplete(settingsTask, defaultsTask)
        .addOnCompleteListener(new DefaultsLoadedListener(elapsedRealtime));

    // Marks remote config ready and then runs the ready work inline, so everything below can read
    // RemoteConfig without waiting for the defaults task.
    RemoteConfigHolder.ready = true;
    RemoteConfigHolder.ReadyListener readyListener = RemoteConfigHolder.readyListener;
    if (readyListener != null) {
      // readyListener was set a few lines up to a DefaultReadyListener holding a RemoteConfigSetup
      // whose callback is an AppInitializer, so the casts here match those objects.
      DefaultReadyListener defaultReadyListener = (DefaultReadyListener) readyListener;
      RemoteConfigController.logger.info("FRC onReady");
      RemoteConfigSetup setup = (RemoteConfigSetup) defaultReadyListener.setup;
      DefaultConfigListener configListener = new DefaultConfigListener(this);
      ConfigDataSource dataSource = new ConfigDataSource(setup.params.appId, "");
      BaseRemoteConfig baseRemoteConfig = RemoteConfig.getInstance();
      RemoteConfigParams params = setup.params;
      // Wires the shared RemoteConfig instance in order. First the params, listener and data
      // source go in, then a cache sized by cacheCapacity. Then a fetcher whose FetchListener
      // reports back to the same instance, and a resolver reading the data source. initialized is
      // set only after every part is assigned.
      baseRemoteConfig.params = params;
      baseRemoteConfig.listener = configListener;
      baseRemoteConfig.dataSource = dataSource;
      baseRemoteConfig.cache = new ConfigCache(baseRemoteConfig.cacheCapacity);
      baseRemoteConfig.fetcher = new ConfigFetcher(params);
      baseRemoteConfig.fetcher.listener = new FetchListener(baseRemoteConfig);
      baseRemoteConfig.resolver = new ConfigResolver(baseRemoteConfig.dataSource, params);
      baseRemoteConfig.initialized = true;
      AppInitializer readyInitializer = (AppInitializer) setup.readyCallback;
      // Reaches the module list through the AppInitializer built above, so onRemoteConfigReady
      // runs only after onAppCreated and the install or upgrade callbacks.
      for (AppLifecycleCallbacks module : readyInitializer.application.modules) {
        module.onRemoteConfigReady(readyInitializer.application);
      }
    }
    // Starts a fetch now, after the instance is initialized. The repeating refresh is on a new
    // Timer thread whose first run comes three hours after startup.
    RemoteConfigHolder.refresh();
    // refresh the remote config every 3 hours
    new Timer().scheduleAtFixedRate(new RefreshTask(), 10800000L, 10800000L);

    // run AdIdFetcher on a background thread
    new Thread(new AdIdFetcher(this)).start();

    // From Android 8 the started service must call startForeground soon after it starts, or the
    // system stops the app.
    ContextCompat.startForegroundService(this, new Intent(this, MainService.class));

    for (AppLifecycleCallbacks module : modules) {
      // Runs last among the module callbacks, after remote config is ready and the service has
      // been started.
      module.onAppStarted(this);
    }

    AppOpenAdManager appOpenManager = AppOpenAdManager.getInstance();
    // Registered both per activity and on the process lifecycle, so the ad manager sees single
    // activities as well as the whole app entering the foreground or background.
    registerActivityLifecycleCallbacks(appOpenManager);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);

    TrialTimeManager trialTimeManager = TrialTimeManager.getInstance();
    trialTimeManager.getClass();
    // Uses the application context so the long-lived singleton does not hold an activity.
    trialTimeManager.context = getApplicationContext();
    SharedPreferences prefs = trialTimeManager.context.getSharedPreferences("trial_time", Context.MODE_PRIVATE);
    // -1 marks a missing value. Any negative result falls back to the remote
    // "app"/"DefaultTrialTime" value, 1800000 ms (30 minutes) by default, which is then saved so
    // the next launch reads it back.
    trialTimeManager.trialTimeLeft = (prefs != null) ? prefs.getLong("trial_time_left", -1) : -1;
    if (trialTimeManager.trialTimeLeft < 0) {
      long defaultTime = RemoteConfig.getInstance()
          .getLong("app", "DefaultTrialTime", 1800000L);
      trialTimeManager.trialTimeLeft = defaultTime;
      TrialTimeStorage.saveTrialTimeLeft(trialTimeManager.context, defaultTime);
    }

    SharedPreferences min30Prefs = trialTimeManager.context.getSharedPreferences("trial_time", Context.MODE_PRIVATE);
    // Keys 1, 2 and 3 hold the counts stored under "ad_times_min30", "ad_times_hour2" and
    // "ad_times_day1"; a missing store or key gives 0.
    trialTimeManager.adsShownCounts.put(1, min30Prefs == null ? 0 : min30Prefs.getInt("ad_times_min30", 0));
    SharedPreferences hour2Prefs = trialTimeManager.context.getSharedPreferences("trial_time", Context.MODE_PRIVATE);
    trialTimeManager.adsShownCounts.put(2, hour2Prefs == null ? 0 : hour2Prefs.getInt("ad_times_hour2", 0));
    SharedPreferences day1Prefs = trialTimeManager.context.getSharedPreferences("trial_time", Context.MODE_PRIVATE);
    trialTimeManager.adsShownCounts.put(3, day1Prefs == null ? 0 : day1Prefs.getInt("ad_times_day1", 0));
    if (trialTimeManager.timer != null) {
      // Cancelling any earlier timer stops two tasks from counting down the same time.
      trialTimeManager.timer.cancel();
    }

    trialTimeManager.timer = new Timer();
    // Runs once straight away and then every 1000 ms on the timer's own thread.
    trialTimeManager.timer.scheduleAtFixedRate(new TrialTimeTask(trialTimeManager, new long[1]), 0, 1000L);
    EventBus instance = EventBus.getDefault();
    // EventBus throws if an object registers twice, so registration happens only when the manager
    // is not already subscribed.
    if (!instance.isRegistered(trialTimeManager)) {
       instance.register(trialTimeManager);
    }
  }


}
