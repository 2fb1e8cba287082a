package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.bravazo.sharedlibrary.LocalMediaDeleter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * OK of the "delete these device folders?" dialog: works out the MediaStore uris on the deletion
 * executor, then starts the run on the UI thread (DispatchTask6 kind 12). A failed preparation is
 * shown as a toast (TaskRunnable4 kind 0) and the requester refreshes.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteRequester requester;
    public final DeferredAction onFinished;
    public final Activity activity;
    public final ArrayList<HashMap<String, Object>> items;
    public final boolean allowRelatedPhotos;

    public DeleteConfirmListener(DeleteRequester requester, DeferredAction onFinished, Activity activity, ArrayList<HashMap<String, Object>> items, boolean allowRelatedPhotos) {
        this.requester = requester;
        this.onFinished = onFinished;
        this.activity = activity;
        this.items = items;
        this.allowRelatedPhotos = allowRelatedPhotos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocalMediaDeleter.executor.execute(() -> {
            try {
                PendingDeletion deletion = LocalMediaDeleter.prepareDeletion(activity, items, allowRelatedPhotos);
                activity.runOnUiThread(new DispatchTask6(activity, deletion, onFinished, (byte) 12));
            } catch (Throwable error) {
                activity.runOnUiThread(new TaskRunnable4(activity, error, (byte) 0));
                if (requester != null) {
                    activity.runOnUiThread(requester::refresh);
                }
            }
        });
    }
}
