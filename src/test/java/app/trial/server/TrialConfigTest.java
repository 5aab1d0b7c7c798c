/*
 * Checks values the app set up during its Robolectric start: the ad limits TrialTimeManager reads
 * from remote config, here 4, 8 and 12 for ad types 1 to 3, and the preferences the start wrote
 * for later callers.
 */
package app.trial.server;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remote-config reads (keys <ns>_<Name>, XML defaults) and preferences shared between callers. */
@RunWith(RobolectricTestRunner.class)
public class TrialConfigTest {
    @Test
    public void remoteReadsAndSharedPreferences() {
        TrialTimeManager trial = TrialTimeManager.getInstance();
        assertEquals(4, trial.getMaxAdsCount(1));
        assertEquals(8, trial.getMaxAdsCount(2));
        assertEquals(12, trial.getMaxAdsCount(3));

        // the start wrote the fresh install's version and the default trial time for the next start
        Application app = RuntimeEnvironment.getApplication();
        // The default 0 would mean the start never wrote version_code to the "main" file.
        assertEquals(111, app.getSharedPreferences("main", 0).getInt("version_code", 0));
        // The default of -1 tells an unwritten key apart from any stored time; 1800000 ms is 30
        // minutes.
        assertEquals(1800000L, app.getSharedPreferences("trial_time", 0).getLong("trial_time_left", -1));
    }
}
