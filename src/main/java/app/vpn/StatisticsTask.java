/*
 * Timer task that samples tunnel statistics and posts each successful sample as a StatisticsEvent,
 * paired with the sample before it.
 */
package app.vpn;

import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Statistics;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class StatisticsTask extends TimerTask {

    public final VpnManager owner;

    public StatisticsTask(VpnManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Reads backend and tunnel from the singleton, but keeps the last sample on owner.
            VpnManager manager = VpnManager.getInstance();
            Statistics stats;
            try {
                // Needs the backend to be a GoBackend. Any failure, including a failed cast, gives
                // null for this tick.
                stats = ((GoBackend) manager.backend).getStatistics(manager.tunnel);
            } catch (Exception e) {
                VpnManager.LOG.logError(e);
                stats = null;
            }
            if (stats != null) {
                EventBus.getDefault().post(new StatisticsEvent(owner.lastStatistics, stats, 1000));
            }
            // A null sample posts nothing and resets lastStatistics, so the next event carries
            // null as its previous value.
            owner.lastStatistics = stats;
        } catch (Exception e) {
            VpnManager.LOG.logError(e);
        }
    }
}
