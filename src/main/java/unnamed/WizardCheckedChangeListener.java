/*
 * One checked-change listener class serves several wizard switches, with kind deciding what target
 * is and what happens. Kinds 0 to 2 store a slideshow purpose under user_job only when the switch
 * turns on. Kinds 3 to 6 write a boolean preference, as given or inverted, on every change. Any
 * other kind treats target as a Ref holding an AlertDialog2 and changes which option panels are
 * visible. Preference writes use apply, so they are saved asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;

import com.bravazo.skyfolio.R;
import kotlin.jvm.internal.Ref;

public final class WizardCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the behaviour. target must be a SharedPreferences for kinds 0 to 6 and a
     * Ref.ObjectRef for any other value, or the cast fails with ClassCastException.
     */
    public final byte kind;
    public final Object target;

    public WizardCheckedChangeListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean hasDialog = true;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                SharedPreferences sharedPreferences = (SharedPreferences) target;
                WizardStep wizardStep = WizardActivity.callbacks;
                compoundButton.getClass();
                // Unchecking writes nothing, so user_job keeps whichever purpose was checked last.
                if (isChecked) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("user_job", "slideshow_personal");
                    edit.apply();
                    return;
                }
                return;
            case 1:
                SharedPreferences signagePrefs = (SharedPreferences) target;
                WizardStep signageCallbacks = WizardActivity.callbacks;
                compoundButton.getClass();
                if (isChecked) {
                    SharedPreferences.Editor signageEditor = signagePrefs.edit();
                    signageEditor.putString("user_job", "slideshow_signage");
                    signageEditor.apply();
                    return;
                }
                return;
            case 2:
                SharedPreferences presentationPrefs = (SharedPreferences) target;
                WizardStep presentationCallbacks = WizardActivity.callbacks;
                compoundButton.getClass();
                if (isChecked) {
                    SharedPreferences.Editor presentationEditor = presentationPrefs.edit();
                    presentationEditor.putString("user_job", "slideshow_presentation");
                    presentationEditor.apply();
                    return;
                }
                return;
            case 3:
                SharedPreferences mutePrefs = (SharedPreferences) target;
                WizardStep muteCallbacks = WizardActivity.callbacks;
                compoundButton.getClass();
                SharedPreferences.Editor muteEditor = mutePrefs.edit();
                // Checked means mute, so slideshowMuteVideos is stored as isChecked.
                muteEditor.putBoolean("slideshowMuteVideos", isChecked);
                muteEditor.apply();
                return;
            case 4:
                SharedPreferences soundPrefs = (SharedPreferences) target;
                WizardStep soundCallbacks = WizardActivity.callbacks;
                compoundButton.getClass();
                SharedPreferences.Editor soundEditor = soundPrefs.edit();
                // Inverted counterpart of kind 3: a checked switch here stores slideshowMuteVideos
                // as false.
                soundEditor.putBoolean("slideshowMuteVideos", !isChecked);
                soundEditor.apply();
                return;
            case 5:
                SharedPreferences skipVideosPrefs = (SharedPreferences) target;
                WizardStep skipVideosCallbacks = WizardActivity.callbacks;
                compoundButton.getClass();
                SharedPreferences.Editor skipVideosEditor = skipVideosPrefs.edit();
                // Inverted: checking stores synchronizeVideos as false, the opposite of kind 6,
                // which writes the same key.
                skipVideosEditor.putBoolean("synchronizeVideos", !isChecked);
                skipVideosEditor.apply();
                return;
            case 6:
                SharedPreferences syncVideosPrefs = (SharedPreferences) target;
                WizardStep syncVideosCallbacks = WizardActivity.callbacks;
                compoundButton.getClass();
                SharedPreferences.Editor syncVideosEditor = syncVideosPrefs.edit();
                syncVideosEditor.putBoolean("synchronizeVideos", isChecked);
                syncVideosEditor.apply();
                return;
            default:
                // The dialog is read through the Ref when the change happens, so a dialog assigned
                // after the listener was created is still found. A null element means there is no
                // dialog yet.
                Ref.ObjectRef dialogHolder = (Ref.ObjectRef) target;
                compoundButton.getClass();
                AlertDialog2 dialog = (AlertDialog2) dialogHolder.element;
                if (dialog == null) {
                    hasDialog = false;
                }
                View view;
                // Checking shows wizard_extra_options and hides wizard_basic_options. Each view is
                // looked up and skipped when findViewById returns null.
                if (isChecked) {
                    if (hasDialog) {
                        view = dialog.findViewById(R.id.wizard_extra_options);
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    // The Ref is read again rather than reusing dialog, so the hide step depends
                    // only on the current element.
                    AlertDialog2 currentDialog = (AlertDialog2) dialogHolder.element;
                    if (currentDialog != null) {
                        view = currentDialog.findViewById(R.id.wizard_basic_options);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Unchecking only hides the extra options; wizard_basic_options is not made
                // visible again here.
                if (hasDialog) {
                    view = dialog.findViewById(R.id.wizard_extra_options);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
