package unnamed;

import android.widget.CompoundButton;

import com.bravazo.sharedlibrary.WizardActivity;

/**
 * Check boxes of the wizard's SMB sign-in page, chosen by kind: 9 signs in as guest (hides the
 * user and password fields), 10 shows the password in plain text.
 */
public final class CredentialsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final Object target;

    public CredentialsCheckListener(WizardActivity activity, byte kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (target instanceof WizardActivity) {
            onWizard((WizardActivity) target, isChecked);
        }
    }

    private void onWizard(WizardActivity activity, boolean isChecked) {
        if (kind == 9) {
            activity.setGuest(isChecked);
        } else if (kind == 10) {
            activity.setPasswordShown(isChecked);
        }
    }
}
