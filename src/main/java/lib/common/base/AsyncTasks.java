/*
 * Each task can start only once, since AsyncTask rejects a second execute with
 * IllegalStateException.
 */
package lib.common.base;

import android.os.AsyncTask;

/**
 * Runs tasks on the shared thread pool rather than one after another.
 */
public class AsyncTasks {
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
