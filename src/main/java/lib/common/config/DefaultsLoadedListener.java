/*
 * Times the loading of the defaults. startElapsedTime must come from SystemClock.elapsedRealtime,
 * which keeps counting and ignores wall-clock changes. onComplete logs the difference in ms when
 * the combined task ends, whether or not it succeeded.
 */
package lib.common.config;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Logs how long the settings and the XML defaults took to load.
 */
public class DefaultsLoadedListener implements OnCompleteListener<List<Task<?>>> {
    public final long startElapsedTime;

    public DefaultsLoadedListener(long startElapsedTime) {
        this.startElapsedTime = startElapsedTime;
    }

    @Override
    public void onComplete(@NonNull Task<List<Task<?>>> task) {
        RemoteConfigController.logger.info("FRC defaults loaded in "
                + (SystemClock.elapsedRealtime() - startElapsedTime) + " ms");
    }
}
