/*
 * When a slideshow task's progress dialog is cancelled, this cancels the task and clears the
 * thumbnail screen's references to the task and dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Kind 1: cancelling the "searching" progress dialog cancels the slideshow task it stands for.
 */
public final class SlideshowCancelListener implements DialogInterface.OnCancelListener {
    public final byte kind;
    public final Object host;
    public final AsyncTask task;

    public SlideshowCancelListener(ThumbnailActivity activity, AsyncTask task, byte kind) {
        this.kind = kind;
        this.host = activity;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Only a ThumbnailActivity host is handled, and the constructor always stores one; the
        // kind field is never consulted.
        if (host instanceof ThumbnailActivity) {
            onThumbnails((ThumbnailActivity) host);
        }
    }

    private void onThumbnails(ThumbnailActivity activity) {
        task.cancel(true);
        // The field is cleared only if it still holds this task, so a newer slideshow task keeps
        // its reference.
        if (activity._slideshowTask == task) {
            activity._slideshowTask = null;
        }
        activity._dialog = null;
    }
}
