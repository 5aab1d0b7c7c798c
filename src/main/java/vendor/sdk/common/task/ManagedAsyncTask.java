/*
 * Adapts BaseAsyncTask to three hooks: the framework callbacks are final and only forward, so
 * subclasses implement runInBackground and may override the two no-op hooks.
 */
package vendor.sdk.common.task;

import lib.common.base.task.BaseAsyncTask;

/**
 * A background task written as run hooks: before (main thread), in background, after (main
 * thread).
 */
public abstract class ManagedAsyncTask extends BaseAsyncTask<Object, Void, Object> {
    /**
     * Set at construction from the simple class name and hashCode in hex; an anonymous subclass
     * has an empty simple name, so its id begins with "@".
     */
    public final String taskId = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    public void runOnPreExecute() {
    }

    public abstract Object runInBackground(Object[] params);

    public void runOnPostExecute(Object result) {
    }

    @Override
    protected final void onPreExecute() {
        runOnPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runInBackground(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        runOnPostExecute(result);
    }
}
