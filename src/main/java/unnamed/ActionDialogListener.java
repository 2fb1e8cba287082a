package unnamed;

import com.bravazo.sharedlibrary.IAPActivity;

/**
 * The OK button of the paywall's restore-by-email dialogs (IapButtonClickListener kind 4): kind 0
 * (the request was sent) goes back to the plans; kind 1 (the restore was noted) closes the paywall,
 * which unlocks nothing: the app's licence comes only from the store.
 */
public final class ActionDialogListener implements DialogButtonCallback {
    public final IAPActivity activity;
    public final byte kind;

    public ActionDialogListener(IAPActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, Response which) {
        if (kind == 0) {
            activity.hideRestoreForm();
        } else {
            activity.finish();
        }
    }
}
