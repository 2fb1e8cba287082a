package unnamed;

import android.widget.Toast;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.TVLoginActivity;

/**
 * What the TV sign-in screen shows for a poll of its sign-in code (DelayedCheckTask kind 2), run on
 * the UI thread. Kind 0: the device is offline, polling goes on. Kind 1: the code expired before
 * it was used, so polling has stopped and the screen closes.
 */
public final class LoginCheckUiTask implements Runnable {
    public final DelayedCheckTask task;
    public final byte kind;

    public LoginCheckUiTask(DelayedCheckTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        TVLoginActivity activity = (TVLoginActivity) this.task.host;
        if (activity.isFinishing()) {
            return;
        }
        if (this.kind == 0) {
            Toast.makeText(activity, R.string.tvlogin_offline, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.tvlogin_expired, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
