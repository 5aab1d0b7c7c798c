/*
 * Runs when a fetch-and-activate task ends. Only a success clears the parsed-JSON cache. The
 * config's listener is told either way with the success flag. Both fields are null-checked because
 * BaseRemoteConfig starts them unset.
 */
package lib.common.config;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Drops the parsed values once a fetch has finished and tells the config's listener.
 */
public class FetchListener implements OnCompleteListener<Boolean> {
    public final BaseRemoteConfig remoteConfig;

    public FetchListener(BaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        boolean success = task.isSuccessful();
        if (success && remoteConfig.cache != null) {
            remoteConfig.cache.clear();
        }
        if (remoteConfig.listener != null) {
            remoteConfig.listener.onRefreshed(success);
        }
    }
}
