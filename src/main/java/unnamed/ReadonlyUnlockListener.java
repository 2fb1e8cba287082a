package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.widget.EditText;

import com.bravazo.skyfolio.R;

/**
 * The positive button of the dialog that leaves read-only mode (display settings): the entered
 * password must match the stored one. A match unlocks (the stored password is dropped and the
 * dialog closes); a wrong password keeps the dialog open with an error. Closing the dialog
 * without a match turns read-only mode back on (see DialogDismissListener kind 0).
 */
public final class ReadonlyUnlockListener implements DialogButtonCallback {
    public final String password;
    public final EditText passwordEdit;
    public final SharedPreferences prefs;
    public final Preference preference;
    public boolean unlocked;

    public ReadonlyUnlockListener(String password, EditText passwordEdit, SharedPreferences prefs, Preference preference) {
        this.password = password;
        this.passwordEdit = passwordEdit;
        this.prefs = prefs;
        this.preference = preference;
    }

    @Override
    public final void onButtonClick(AlertDialog2 dialog, Response which) {
        if (this.password.equals(this.passwordEdit.getText().toString())) {
            this.unlocked = true;
            this.prefs.edit().putBoolean("readonly", false).remove("readonlyPassword").apply();
            dialog.dismiss();
        } else {
            this.passwordEdit.setError(this.passwordEdit.getContext().getString(R.string.readonly_wrong_password));
            this.passwordEdit.selectAll();
        }
    }

    /** The dialog closed: without the right password, read-only mode stays on. */
    public final void onDismissed() {
        if (!this.unlocked) {
            this.prefs.edit().putBoolean("readonly", true).apply();
            if (this.preference instanceof TwoStatePreference) {
                ((TwoStatePreference) this.preference).setChecked(true);
            }
        }
    }
}
