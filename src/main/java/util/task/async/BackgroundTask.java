package util.task.async;

import android.os.AsyncTask;

/**
 * Runs doInBackground on a worker thread and onPostExecute on the UI thread; the SDK's AsyncTask
 * does all the work.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
}
