/*
 * Handles check changes for the setup wizard's toggles. The option byte chooses which preference a
 * toggle writes and which view on the wizard activity it updates. Each branch saves to
 * SharedPreferences with apply, then reads a binding from the activity, failing if it is null, and
 * changes a preview value, text, visibility or the next button. Options come in groups that share
 * a key: 0–1 backgrounds, 2–3 slideshowStart, 4–5 sleep, 6–9 user_job, 10–12 overlay flags, 13–14
 * cropToFill, and 15 plus default for synchronize.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.databinding.WizardBinding;
import com.bravazo.sharedlibrary.databinding.WizardOfflineBinding;
import com.bravazo.sharedlibrary.databinding.WizardPhotoBackgroundBinding;
import com.bravazo.sharedlibrary.databinding.WizardPhotoBinding;
import com.bravazo.sharedlibrary.databinding.WizardSignageBinding;
import com.bravazo.sharedlibrary.databinding.WizardWidgetBinding;
import com.bravazo.sharedlibrary.settings.CropToFillPreviewView;
import com.bravazo.sharedlibrary.settings.SlideBackgroundPreviewView;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;
import com.bravazo.skyfolio.R;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final byte option;
    public final SharedPreferences preferences;
    public final WizardActivity activity;

    /**
     * The option is fixed at construction, so each listener instance always runs the same branch.
     */
    public SettingToggleListener(SharedPreferences preferences, WizardActivity activity, byte option) {
        super();
        this.option = option;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        byte option = this.option;
        WizardActivity activity = this.activity;
        SharedPreferences preferences = this.preferences;
        switch (option) {
            case 0: {
                // getClass on the button only makes a null button throw NullPointerException; its
                // result is not used.
                button.getClass();

                // Nothing is written when the toggle is unchecked, so unchecking it never clears
                // the blur values; only checking option 1 replaces them.
                if (isChecked) {
                    // One choice sets all three background keys at once: blur for slides and the
                    // slideshow, ambient for video.
                    preferences.edit()
                            .putString("slideBackground", "blur")
                            .putString("slideshowBackground", "blur")
                            .putString("videoBackground", "ambient")
                            .apply();
                    WizardPhotoBackgroundBinding binding = activity.photoBackgroundBinding;
                    if (binding == null) {
                        // throwUninitialized is expected to throw. If it returned, throw null
                        // would still raise NullPointerException, so the preview is never reached
                        // through a null binding.
                        AppUtils.throwUninitialized("photo_background_binding");
                        throw null;
                    }
                    ((SlideBackgroundPreviewView)binding.view).setSettingValue("blur");
                }

                return;
            }
            case 1: {
                button.getClass();

                if (isChecked) {
                    // Option 1 mirrors option 0 but sets every background, video included, to
                    // black.
                    preferences.edit()
                            .putString("slideBackground", "black")
                            .putString("slideshowBackground", "black")
                            .putString("videoBackground", "black")
                            .apply();
                    WizardPhotoBackgroundBinding binding = activity.photoBackgroundBinding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("photo_background_binding");
                        throw null;
                    }
                    ((SlideBackgroundPreviewView)binding.view).setSettingValue("black");
                }

                return;
            }
            case 2: {
                button.getClass();
                // this switch stores the inverted value
                boolean startImmediately = !isChecked;
                // Unlike the string options, this writes on both states: checking stores false and
                // unchecking stores true.
                preferences.edit().putBoolean("slideshowStart", startImmediately).apply();
                // The signage text is hidden only when the toggle is checked; unchecking leaves
                // its visibility as it was.
                if (isChecked) {
                    WizardSignageBinding signage = this.activity.signageBinding;
                    if (signage == null) {
                        AppUtils.throwUninitialized("signage_binding");
                        throw null;
                    }
                    ((TextView)signage.text).setVisibility(View.GONE);
                }

                return;
            }
            case 3: {
                button.getClass();
                // Option 3 writes slideshowStart directly, so checking 3 stores true where
                // checking 2 stores false.
                preferences.edit().putBoolean("slideshowStart", isChecked).apply();
                if (isChecked) {
                    // A static flag in WebLinkHelper picks the message: signage_mode_off when the
                    // flag is set, signage_mode_on otherwise.
                    if (WebLinkHelper.isAmazonAlias) {
                        WizardSignageBinding signage = activity.signageBinding;
                        if (signage == null) {
                            AppUtils.throwUninitialized("signage_binding");
                            throw null;
                        }
                        ((TextView)signage.text).setText(activity.getResources().getString(R.string.signage_mode_off));
                    } else {
                        WizardSignageBinding signage = activity.signageBinding;
                        if (signage == null) {
                            AppUtils.throwUninitialized("signage_binding");
                            throw null;
                        }
                        ((TextView)signage.text).setText(activity.getResources().getString(R.string.signage_mode_on));
                    }

                    // The text is set before the view is made visible, so it never appears showing
                    // the previous message.
                    WizardSignageBinding signage = this.activity.signageBinding;
                    if (signage == null) {
                        AppUtils.throwUninitialized("signage_binding");
                        throw null;
                    }
                    ((TextView)signage.text).setVisibility(View.VISIBLE);
                }

                return;
            }
            case 4: {
                button.getClass();
                // this switch stores the inverted value
                boolean stopWhenIdle = !isChecked;
                // Same inverted pattern as option 2, on the sleep key: checking stores false and
                // unchecking stores true.
                preferences.edit().putBoolean("sleep", stopWhenIdle).apply();
                // Checking hides the signage container; unchecking writes the preference but
                // leaves visibility alone.
                if (isChecked) {
                    WizardSignageBinding signage = this.activity.signageBinding;
                    if (signage == null) {
                        AppUtils.throwUninitialized("signage_binding");
                        throw null;
                    }
                    ((LinearLayout)signage.container).setVisibility(View.GONE);
                }

                return;
            }
            case 5: {
                button.getClass();
                preferences.edit().putBoolean("sleep", isChecked).apply();
                if (isChecked) {
                    WizardActivity wizardActivity = this.activity;
                    // prepareSleepSettings runs before the container is shown, so it has already
                    // finished by the time the container becomes visible.
                    wizardActivity.prepareSleepSettings();
                    WizardSignageBinding signage = wizardActivity.signageBinding;
                    if (signage == null) {
                        AppUtils.throwUninitialized("signage_binding");
                        throw null;
                    }
                    ((LinearLayout)signage.container).setVisibility(View.VISIBLE);
                }

                return;
            }
            case 6: {
                button.getClass();
                if (isChecked) {
                    // Options 6 to 9 each store one user_job value when checked and enable the
                    // next button. None of them disables the button or clears the job when
                    // unchecked.
                    preferences.edit().putString("user_job", "browse").apply();
                    WizardBinding binding = activity.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((Button)binding.nextButton).setEnabled(true);
                }

                return;
            }
            case 7: {
                button.getClass();
                if (isChecked) {
                    // Stores cast as the job; otherwise identical to option 6.
                    preferences.edit().putString("user_job", "cast").apply();
                    WizardBinding binding = this.activity.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((Button)binding.nextButton).setEnabled(true);
                }

                return;
            }
            case 8: {
                button.getClass();
                if (isChecked) {
                    // Stores offline as the job; otherwise identical to option 6.
                    preferences.edit().putString("user_job", "offline").apply();
                    WizardBinding binding = this.activity.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((Button)binding.nextButton).setEnabled(true);
                }

                return;
            }
            case 9: {
                button.getClass();
                if (isChecked) {
                    // Stores upload as the job; otherwise identical to option 6.
                    preferences.edit().putString("user_job", "upload").apply();
                    WizardBinding binding = this.activity.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((Button)binding.nextButton).setEnabled(true);
                }

                return;
            }
            case 10: {
                button.getClass();
                // Options 10 to 12 are independent flags, so they write on both states and refresh
                // the overlay preview every time, not only when checked.
                preferences.edit().putBoolean("slideshowClock", isChecked).apply();
                WizardWidgetBinding binding = this.activity.widgetBinding;
                if (binding == null) {
                    AppUtils.throwUninitialized("widget_binding");
                    throw null;
                }
                ((SlideshowOverlayPreviewView)binding.view).refreshOverlayState();
                return;
            }
            case 11: {
                button.getClass();
                // Same as option 10, for the weatherCurrentConditions key.
                preferences.edit().putBoolean("weatherCurrentConditions", isChecked).apply();
                WizardWidgetBinding binding = this.activity.widgetBinding;
                if (binding == null) {
                    AppUtils.throwUninitialized("widget_binding");
                    throw null;
                }
                ((SlideshowOverlayPreviewView)binding.view).refreshOverlayState();
                return;
            }
            case 12: {
                button.getClass();
                // Same as option 10, for the slideshowMap key.
                preferences.edit().putBoolean("slideshowMap", isChecked).apply();
                WizardWidgetBinding binding = this.activity.widgetBinding;
                if (binding == null) {
                    AppUtils.throwUninitialized("widget_binding");
                    throw null;
                }
                ((SlideshowOverlayPreviewView)binding.view).refreshOverlayState();
                return;
            }
            case 13: {
                button.getClass();
                if (isChecked) {
                    // Options 13 and 14 set cropToFill to size or never when checked, and push
                    // that same string to the crop preview. Unchecking writes nothing.
                    preferences.edit().putString("cropToFill", "size").apply();
                    WizardPhotoBinding binding = activity.photoBinding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("photo_binding");
                        throw null;
                    }
                    ((CropToFillPreviewView)binding.view).setSettingValue("size");
                }

                return;
            }
            case 14: {
                button.getClass();
                if (isChecked) {
                    preferences.edit().putString("cropToFill", "never").apply();
                    WizardPhotoBinding binding = this.activity.photoBinding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("photo_binding");
                        throw null;
                    }
                    ((CropToFillPreviewView)binding.view).setSettingValue("never");
                }

                return;
            }
            case 15: {
                button.getClass();
                // this switch stores the inverted value
                boolean synchronize = !isChecked;
                // Checking option 15 stores false for synchronize and hides the offline container;
                // unchecking stores true.
                preferences.edit().putBoolean("synchronize", synchronize).apply();
                if (isChecked) {
                    WizardOfflineBinding binding = this.activity.offlineBinding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("offline_binding");
                        throw null;
                    }
                    ((LinearLayout)binding.container).setVisibility(View.GONE);
                }

                return;
            }
            // Every option value not matched above, 16 included, lands here and writes synchronize
            // directly.
            default: {
                button.getClass();
                preferences.edit().putBoolean("synchronize", isChecked).apply();
                // Checking shows the offline container; unchecking writes false and leaves
                // visibility as it is.
                if (isChecked) {
                    WizardOfflineBinding binding = this.activity.offlineBinding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("offline_binding");
                        throw null;
                    }
                    ((LinearLayout)binding.container).setVisibility(View.VISIBLE);
                }

                return;
            }
        }
    }

}
