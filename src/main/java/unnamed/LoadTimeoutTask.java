package unnamed;

import android.widget.TextView;

import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.skyfolio.R;

/**
 * Kind 1: a music folder load that still runs when its time is up is stopped, and the browser
 * shows an error instead of the list.
 */
public final class LoadTimeoutTask implements Runnable {
    public final MusicFolderBrowserActivity activity;
    public final ScheduledTaskHolder holder;
    public final byte kind;

    public LoadTimeoutTask(MusicFolderBrowserActivity activity, ScheduledTaskHolder holder, byte kind) {
        this.activity = activity;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1 || holder.future.isDone() || !activity.cancelLoadIfCurrent(holder.deadline)) {
            return;
        }
        holder.future.cancel(true);
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            activity.setLoading(false);
            TextView messageView = activity.messageView;
            if (messageView != null) {
                messageView.setText(R.string.error_generic_message);
            }
        });
    }
}
