/*
 * Each timer tick calls RemoteConfigHolder.refresh on the Timer's own thread.
 */
package lib.common.config;

import java.util.TimerTask;

/**
 * Periodic remote-config refresh.
 */
public class RefreshTask extends TimerTask {
    @Override
    public void run() {
        RemoteConfigHolder.refresh();
    }
}
