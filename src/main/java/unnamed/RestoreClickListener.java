package unnamed;

import android.app.Activity;

/**
 * A button of a purchase-screen dialog; kind selects the host's step.
 * Kind 9 (IAPActivity, DispatchTask6 kind 10): the user asked to restore but is already entitled;
 * the button closes the purchase screen, as there is nothing to restore or buy.
 */
public final class RestoreClickListener implements DialogButtonCallback {
    public final Object host;
    public final byte kind;

    /** The IAPActivity's dialogs (kind 9). */
    public RestoreClickListener(Activity activity, byte kind) {
        this.host = activity;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, Response which) {
        if (kind == 9) {
            onAlreadyEntitled((Activity) host);
        }
    }

    private static void onAlreadyEntitled(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
