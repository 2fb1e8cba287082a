/*
 * Launches a stored intent for a result from a stored activity when the launch hook runs, and does
 * nothing when the intent is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultTask extends LaunchAction {
    public final short requestCode;
    public final Activity activity;
    public final Intent intent;

    public ActivityResultTask(Activity activity, Intent intent, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        // Narrowing to short wraps codes outside -32768..32767; for example, 70000 becomes 4464.
        this.requestCode = (short) requestCode;
    }

    @Override public void launchIntent() {
        Intent intent = this.intent;
        if (intent != null)
            activity.startActivityForResult(intent, requestCode);
    }
}
