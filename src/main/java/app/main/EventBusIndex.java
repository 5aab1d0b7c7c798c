/*
 * Supplies greenrobot EventBus with a prebuilt table of subscriber methods, so registering a class
 * can find its handlers by lookup instead of scanning it by reflection. A static block fills one
 * shared map when the class loads. Each entry is keyed by subscriber class and lists every handler
 * method name with its event type and the thread mode it runs in. getSubscriberInfo only reads
 * that map.
 */
package app.main;

import java.util.HashMap;
import java.util.Map;

import app.trial.server.HeartbeatManager;
import app.trial.server.LicenseHelper;
import app.trial.server.TrialTimeManager;
import app.vpn.StateChangeEvent;
import app.vpn.StatisticsEvent;

import com.welvelix.license.business.LicenseManager;

import m.b.e.apps.TimedValue;
import m.b.e.apps.CountValue;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import vpn.xnetwork.main.service.MainService;
import vpn.xnetwork.main.ui.presenter.HomePresenter;
import vpn.xnetwork.main.ui.presenter.TrialTimePresenter;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class. A class with no entry here makes getSubscriberInfo return null.
     */
    public static final Map<Class<?>, SubscriberInfo> subscribersByClass = new HashMap<>();

    static {
        // The true flag tells EventBus to also check superclasses. Each method name must match a
        // method declared on that class that takes the single event type given, or registration
        // fails.
        SimpleSubscriberInfo vpnStateInfo = new SimpleSubscriberInfo(TrialTimeManager.class, true,
                new SubscriberMethodInfo[]{new SubscriberMethodInfo("onVPNStateChangeEvent", StateChangeEvent.class, ThreadMode.MAIN)});
        subscribersByClass.put(vpnStateInfo.getSubscriberClass(), vpnStateInfo);
        SimpleSubscriberInfo trialTimeInfo = new SimpleSubscriberInfo(TrialTimePresenter.class, true,
                new SubscriberMethodInfo[]{new SubscriberMethodInfo("onTrialTimeTaskFinishedEvent", CountValue.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onTrialTimeChangedEvent", TimedValue.class, ThreadMode.MAIN)});
        subscribersByClass.put(trialTimeInfo.getSubscriberClass(), trialTimeInfo);
        SimpleSubscriberInfo mainServiceInfo = new SimpleSubscriberInfo(MainService.class, true,
                new SubscriberMethodInfo[]{new SubscriberMethodInfo("onStatisticsEvent", StatisticsEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onStateChangeEvent", StateChangeEvent.class, ThreadMode.MAIN)});
        subscribersByClass.put(mainServiceInfo.getSubscriberClass(), mainServiceInfo);
        SimpleSubscriberInfo homeInfo = new SimpleSubscriberInfo(HomePresenter.class, true,
                new SubscriberMethodInfo[]{new SubscriberMethodInfo("onVPNStateChangeEvent", StateChangeEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onTrialTimeChangedEvent", TimedValue.class, ThreadMode.MAIN)});
        subscribersByClass.put(homeInfo.getSubscriberClass(), homeInfo);
        // This is the only BACKGROUND-mode handler. EventBus calls it directly when the event is
        // posted off the main thread, and on its background executor otherwise. The same
        // StateChangeEvent also reaches three MAIN-mode subscribers above.
        SimpleSubscriberInfo backgroundVpnStateInfo = new SimpleSubscriberInfo(HeartbeatManager.class, true,
                new SubscriberMethodInfo[]{new SubscriberMethodInfo("onVPNStateChangedEvent", StateChangeEvent.class, ThreadMode.BACKGROUND)});
        subscribersByClass.put(backgroundVpnStateInfo.getSubscriberClass(), backgroundVpnStateInfo);
        SimpleSubscriberInfo licenseInfo = new SimpleSubscriberInfo(LicenseHelper.class, true,
                new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusEvent.class, ThreadMode.MAIN)});
        subscribersByClass.put(licenseInfo.getSubscriberClass(), licenseInfo);
    }

    /**
     * EventBus calls this for each class being registered. It returns the entry built in the
     * static block, or null.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return subscribersByClass.get(subscriberClass);
    }
}
