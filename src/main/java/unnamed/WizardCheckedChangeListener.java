package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;

import com.bravazo.skyfolio.R;
import kotlin.jvm.internal.Ref;

public final class WizardCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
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
                if (isChecked) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("user_job", "slideshow_personal");
                    edit.apply();
                    return;
                }
                return;
            case 1:
                SharedPreferences sharedPreferences2 = (SharedPreferences) target;
                WizardStep wizardStep2 = WizardActivity.callbacks;
                compoundButton.getClass();
                if (isChecked) {
                    SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                    edit2.putString("user_job", "slideshow_signage");
                    edit2.apply();
                    return;
                }
                return;
            case 2:
                SharedPreferences sharedPreferences3 = (SharedPreferences) target;
                WizardStep wizardStep3 = WizardActivity.callbacks;
                compoundButton.getClass();
                if (isChecked) {
                    SharedPreferences.Editor edit3 = sharedPreferences3.edit();
                    edit3.putString("user_job", "slideshow_presentation");
                    edit3.apply();
                    return;
                }
                return;
            case 3:
                SharedPreferences sharedPreferences4 = (SharedPreferences) target;
                WizardStep wizardStep4 = WizardActivity.callbacks;
                compoundButton.getClass();
                SharedPreferences.Editor edit4 = sharedPreferences4.edit();
                edit4.putBoolean("slideshowMuteVideos", isChecked);
                edit4.apply();
                return;
            case 4:
                SharedPreferences sharedPreferences5 = (SharedPreferences) target;
                WizardStep wizardStep5 = WizardActivity.callbacks;
                compoundButton.getClass();
                SharedPreferences.Editor edit5 = sharedPreferences5.edit();
                edit5.putBoolean("slideshowMuteVideos", !isChecked);
                edit5.apply();
                return;
            case 5:
                SharedPreferences sharedPreferences6 = (SharedPreferences) target;
                WizardStep wizardStep6 = WizardActivity.callbacks;
                compoundButton.getClass();
                SharedPreferences.Editor edit6 = sharedPreferences6.edit();
                edit6.putBoolean("synchronizeVideos", !isChecked);
                edit6.apply();
                return;
            case 6:
                SharedPreferences sharedPreferences7 = (SharedPreferences) target;
                WizardStep wizardStep7 = WizardActivity.callbacks;
                compoundButton.getClass();
                SharedPreferences.Editor edit7 = sharedPreferences7.edit();
                edit7.putBoolean("synchronizeVideos", isChecked);
                edit7.apply();
                return;
            default:
                Ref.ObjectRef bitmapHolder = (Ref.ObjectRef) target;
                compoundButton.getClass();
                AlertDialog2 alertDialog2 = (AlertDialog2) bitmapHolder.element;
                if (alertDialog2 == null) {
                    hasDialog = false;
                }
                View view;
                if (isChecked) {
                    if (hasDialog) {
                        view = alertDialog2.findViewById(R.id.wizard_extra_options);
                        if (view != null) {
                            view.setVisibility(0);
                        }
                    }
                    AlertDialog2 alertDialog22 = (AlertDialog2) bitmapHolder.element;
                    if (alertDialog22 != null) {
                        view = alertDialog22.findViewById(R.id.wizard_basic_options);
                        if (view != null) {
                            view.setVisibility(8);
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (hasDialog) {
                    view = alertDialog2.findViewById(R.id.wizard_extra_options);
                    if (view != null) {
                        view.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
