/*
 * Click handler that switches a dream settings screen between two scope modes. Kind 0 sets
 * dreamScope to 0 and disables the spinner; any other kind sets it to 1 and enables the spinner.
 * In both branches, the new dreamScope is written to the shared preferences under "dreamscope" and
 * saved through SDKHelper.applyOrCommit, so the stored value matches the activity field.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.bravazo.skyfolio.DreamSettingsActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.TVSpinner;

public final class DreamScopeClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Only 0 is special; every other value takes the default
     * branch.
     */
    public final byte kind;
    public final DreamSettingsActivity activity;
    public final TVSpinner spinner;
    public final SharedPreferences preferences;

    public DreamScopeClickListener(DreamSettingsActivity activity, TVSpinner spinner, SharedPreferences preferences, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.spinner = spinner;
        this.preferences = preferences;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DreamSettingsActivity activity = this.activity;
                TVSpinner spinner = this.spinner;
                SharedPreferences preferences = this.preferences;

                activity.dreamScope = 0;
                spinner.setEnabled(false);
                SharedPreferences.Editor edit = preferences.edit();
                // The value is read back from the activity field just assigned, so the preference
                // and the field stay in step.
                edit.putInt("dreamscope", activity.dreamScope);
                SDKHelper.applyOrCommit(edit);
                return;
            default:
                DreamSettingsActivity settingsActivity = this.activity;
                TVSpinner scopeSpinner = this.spinner;
                SharedPreferences prefs = this.preferences;

                settingsActivity.dreamScope = 1;
                scopeSpinner.setEnabled(true);
                SharedPreferences.Editor editor = prefs.edit();
                // Same key as the kind 0 branch, so each click overwrites the value the other
                // branch stored.
                editor.putInt("dreamscope", settingsActivity.dreamScope);
                SDKHelper.applyOrCommit(editor);
                return;
        }
    }
}
