package unnamed;

import android.widget.Toast;

import com.bravazo.sharedlibrary.R;
import com.bravazo.sharedlibrary.TVIAPActivity;

/**
 * What the TV purchase screen shows for a check of its buy code (DelayedCheckTask kind 1), run on
 * the UI thread. Kind 0: the device is offline, checking goes on. Kind 1: the code expired before
 * it was used, so checking has stopped and the screen closes.
 */
public final class PurchaseCheckUiTask implements Runnable {
    public final DelayedCheckTask task;
    public final byte kind;

    public PurchaseCheckUiTask(DelayedCheckTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        TVIAPActivity activity = (TVIAPActivity) this.task.host;
        if (activity.isFinishing()) {
            return;
        }
        if (this.kind == 0) {
            Toast.makeText(activity, R.string.tviap_offline, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.tviap_expired, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
