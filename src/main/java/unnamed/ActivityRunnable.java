package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.bravazo.skyfolio.R;

/**
 * Work a background task hands back to an activity's UI thread; kind picks what it does. Kinds 1
 * (the launcher refused the pin request) and 2 (building or pinning failed) come from
 * FolderShortcutPinner: the folder shortcut could not be made, and a toast says so.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final byte kind;

    public ActivityRunnable(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1 || this.kind == 2) {
            onShortcutFailed();
        }
    }

    private void onShortcutFailed() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            Toast.makeText(this.activity, R.string.shortcut_prepare_failed, Toast.LENGTH_LONG).show();
        }
    }
}
