package unnamed;

import com.bravazo.sharedlibrary.WizardActivity;

/**
 * The write-or-read-only prompt of the computer login step: its buttons do not close it
 * (autoDismiss is off), so after the pressed button's callback has run this closes the prompt.
 */
public final class ReadOnlyPromptListener implements DialogButtonCallback {
    public final ComputerLoginStep step;
    public final WizardActivity activity;

    public ReadOnlyPromptListener(ComputerLoginStep step, WizardActivity activity) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(AlertDialog2 dialog, Response which) {
        if (!this.activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
