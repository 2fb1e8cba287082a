package unnamed;

import android.app.Activity;

import com.bravazo.sharedlibrary.LocalMediaDeleter;

/**
 * A step of a local deletion run (LocalMediaDeleter), posted to the UI thread or the deletion
 * executor. Kind 1: the run failed, show why and refresh if something was deleted. Kind 2: delete
 * the remaining uris one by one. Kind 4: ask the user's consent for the uri that needs it.
 */
public final class QuadDispatchTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final byte kind;

    public QuadDispatchTask(Object first, Object second, Object third, Object fourth, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                Activity activity = (Activity) first;
                Throwable error = (Throwable) second;
                PendingDeletion deletion = (PendingDeletion) third;
                String message = error.getMessage();
                LocalMediaDeleter.showToast(activity, message == null ? "Unable to delete the selected items." : message);
                if (deletion.changed) {
                    ((Runnable) fourth).run();
                }
                return;
            }
            case 2:
                LocalMediaDeleter.deleteDirectly((PendingDeletion) first, (Activity) second, (Runnable) third, (Runnable) fourth);
                return;
            case 4:
                LocalMediaDeleter.processNextRecoverableRequest((Activity) first, (SecurityException) second, (PendingDeletion) third, (Runnable) fourth);
                return;
            default:
                return;
        }
    }
}
