/*
 * Refreshes the slideshow wizard screen from stored preferences. Variant 0 shows the chosen
 * animation and updates its preview; any other variant shows the chosen interval. Each label comes
 * from WizardActivity.formatLabel, given the stored value plus a values array and a labels array.
 * The activity's slideshowBinding must be set before invoke, or throwUninitialized is called.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.Button;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.databinding.WizardSlideshowBinding;
import com.bravazo.sharedlibrary.settings.SlideshowAnimationPreviewView;
import com.bravazo.skyfolio.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SlideshowPreferenceUpdate implements Function0 {
   public final byte variant;
   public final WizardActivity activity;
   public final SharedPreferences preferences;

   public SlideshowPreferenceUpdate(SharedPreferences preferences, WizardActivity activity, byte variant) {
      this.variant = variant;
      this.preferences = preferences;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      WizardActivity activity = this.activity;
      SharedPreferences preferences = this.preferences;
      switch (this.variant) {
         case 0: {
            String animation = preferences.getString("slideshowAnimation", "normalfade");
            // Falls back to the same default if getString yields null.
            if (animation == null) {
               animation = "normalfade";
            }

            WizardSlideshowBinding binding = activity.slideshowBinding;
            if (binding == null) {
               AppUtils.throwUninitialized("slideshow_binding");
               throw null;
            }

            binding.animationLabel.setText(WizardActivity.formatLabel(activity, animation, R.array.slideshowAnimationValues, R.array.slideshowAnimations));
            // The binding is read again for the preview, with the same initialization check.
            WizardSlideshowBinding previewBinding = activity.slideshowBinding;
            if (previewBinding == null) {
               AppUtils.throwUninitialized("slideshow_binding");
               throw null;
            }

            ((SlideshowAnimationPreviewView)previewBinding.animationPreview).setSettingValue(animation);
            // Function0 must return a value, so Unit is returned after the updates.
            return Unit.INSTANCE;
         }
         default: {
            // The interval is stored as a string, with "3" as its default.
            String interval = preferences.getString("slideshowInterval", "3");
            if (interval == null) {
               interval = "3";
            }

            WizardSlideshowBinding binding = activity.slideshowBinding;
            if (binding == null) {
               AppUtils.throwUninitialized("slideshow_binding");
               throw null;
            }

            ((Button)binding.intervalButton).setText(WizardActivity.formatLabel(activity, interval, R.array.slideshowTimeValues, R.array.slideshowTimes));
            return Unit.INSTANCE;
         }
      }
   }
}
