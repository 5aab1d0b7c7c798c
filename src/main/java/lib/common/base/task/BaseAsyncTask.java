package lib.common.base.task;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks; run them with {@link lib.common.base.AsyncTasks#execute}.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
