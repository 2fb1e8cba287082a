package unnamed;

import android.os.AsyncTask;

/**
 * A background load of the album list's preview that SelectAlbumActivity.cancelTasks stops with
 * the slideshow load; it runs the work it is given and hands the result to its consumer.
 */
public final class PreviewTask extends AsyncTask<Void, Void, Object> {
    public final java.util.concurrent.Callable work;
    public final kotlin.jvm.functions.Function1 consumer;

    public PreviewTask(java.util.concurrent.Callable work, kotlin.jvm.functions.Function1 consumer) {
        this.work = work;
        this.consumer = consumer;
    }

    @Override
    protected final Object doInBackground(Void... params) {
        try {
            return this.work.call();
        } catch (Exception e) {
            Logger.logError("Preview failed", e);
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (!isCancelled()) {
            this.consumer.invoke(result);
        }
    }
}
