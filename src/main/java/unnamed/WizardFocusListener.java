/*
 * Moves keyboard focus from a wizard page's scroll container to a chosen control on that page. One
 * listener is built per page with a byte flag, and onFocusChange switches on that flag. The flag
 * picks which WizardActivity binding to read, which scroll view to compare the focused view with,
 * and which view then gets requestFocus. Bindings are read from the activity when each event
 * arrives, so every binding a page uses must be set before focus can reach it. Losing focus never
 * moves focus anywhere.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;
import com.bravazo.sharedlibrary.databinding.WizardBinding;
import com.bravazo.sharedlibrary.databinding.WizardCastBinding;
import com.bravazo.sharedlibrary.databinding.WizardDlnaBinding;
import com.bravazo.sharedlibrary.databinding.WizardJobSlideshowBinding;
import com.bravazo.sharedlibrary.databinding.WizardJobsBinding;
import com.bravazo.sharedlibrary.databinding.WizardMessageBinding;
import com.bravazo.sharedlibrary.databinding.WizardOfflineBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbCredentialsBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbScanBinding;
import com.bravazo.sharedlibrary.databinding.WizardSmbSharesBinding;

/**
 * When a wizard page's scroll container gains focus, passes the focus on to
 * the first control of that page.
 */
public final class WizardFocusListener implements View.OnFocusChangeListener {
   // Selects which wizard page this listener serves.
   public final byte flag;
   /**
    * The activity is held by reference, and its binding fields are read afresh on every event, so
    * bindings replaced on the activity later are the ones used.
    */
   public final WizardActivity activity;

   /**
    * Flags 0 to 8 each select one page. Any other value, such as 9 or a negative byte, falls to
    * the default branch and is served by credentialsBinding.
    */
   public WizardFocusListener(WizardActivity activity, byte flag) {
      this.flag = flag;
      this.activity = activity;
   }

   /**
    * Acts only when view is the page's scroll container itself, as decided by
    * AppUtils.equalsNullable. Focus arriving on any other view is left where it landed.
    */
   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      byte flag = this.flag;
      WizardActivity activity = this.activity;
      // Each case ends in return, so no case falls through. Case 0 is the only one whose target
      // depends on state; every other case always focuses one fixed view.
      switch (flag) {
         case 0:
            // Only gaining focus is acted on. On losing focus the branch just reads
            // WizardActivity.callbacks and does nothing with it.
            if (hasFocus) {
               WizardSmbSharesBinding smbShares = activity.smbSharesBinding;
               // A null binding makes the code call AppUtils.throwUninitialized with the binding's
               // name. If that call returns, the throw null after it raises a
               // NullPointerException, so the code never goes on with a null binding. Every
               // binding read below is guarded the same way.
               if (smbShares == null) {
                  AppUtils.throwUninitialized("smb_shares_binding");
                  throw null;
               }
               // The ScrollView cast only fixes the static type of the argument; view is the View
               // whose focus changed.
               if (AppUtils.equalsNullable(view, (ScrollView) smbShares.scrollView)) {
                  WizardSmbSharesBinding sharesVisibilityBinding = activity.smbSharesBinding;
                  if (sharesVisibilityBinding == null) {
                     AppUtils.throwUninitialized("smb_shares_binding");
                     throw null;
                  }
                  // Visibility 0 is View.VISIBLE. A shown grid takes focus; if the grid is
                  // INVISIBLE (4) or GONE (8), for example, focusView takes it instead, so focus
                  // still lands on a visible control.
                  int visibility = ((GridView) sharesVisibilityBinding.gridView).getVisibility();
                  WizardSmbSharesBinding sharesFocusBinding = activity.smbSharesBinding;
                  // The visibility is read before this fresh copy of the binding is null-checked.
                  // Each branch then checks it before use, because every field read gets its own
                  // check.
                  if (visibility == 0) {
                     if (sharesFocusBinding == null) {
                        AppUtils.throwUninitialized("smb_shares_binding");
                        throw null;
                     }
                     ((GridView) sharesFocusBinding.gridView).requestFocus();
                  } else {
                     if (sharesFocusBinding == null) {
                        AppUtils.throwUninitialized("smb_shares_binding");
                        throw null;
                     }
                     ((TextView) sharesFocusBinding.focusView).requestFocus();
                  }
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
         case 1:
            // Follows the case 0 pattern without the visibility test: the gridView of dlnaBinding
            // always receives focus.
            if (hasFocus) {
               WizardDlnaBinding dlna = activity.dlnaBinding;
               if (dlna == null) {
                  AppUtils.throwUninitialized("dlna_binding");
                  throw null;
               }
               if (AppUtils.equalsNullable(view, (ScrollView) dlna.scrollView)) {
                  WizardDlnaBinding dlnaFocusBinding = activity.dlnaBinding;
                  if (dlnaFocusBinding == null) {
                     AppUtils.throwUninitialized("dlna_binding");
                     throw null;
                  }
                  ((GridView) dlnaFocusBinding.gridView).requestFocus();
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
         // Flags 2 and 3 run identical code. Both compare against the scroll view of
         // jobSlideshowBinding and send focus to the focusView button of activity.binding, not to
         // a control inside the page binding.
         case 2:
            if (hasFocus) {
               WizardJobSlideshowBinding jobSlideshow = activity.jobSlideshowBinding;
               if (jobSlideshow == null) {
                  AppUtils.throwUninitialized("job_slideshow_binding");
                  throw null;
               }
               if (AppUtils.equalsNullable(view, (ScrollView) jobSlideshow.scrollView)) {
                  // The target comes from activity.binding, a binding separate from the page's
                  // own. It needs its own check, since the page binding being set says nothing
                  // about this one.
                  WizardBinding binding = activity.binding;
                  if (binding == null) {
                     AppUtils.throwUninitialized("binding");
                     throw null;
                  }
                  ((Button) binding.focusView).requestFocus();
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
         case 3:
            if (hasFocus) {
               WizardJobSlideshowBinding jobSlideshow = activity.jobSlideshowBinding;
               if (jobSlideshow == null) {
                  AppUtils.throwUninitialized("job_slideshow_binding");
                  throw null;
               }
               if (AppUtils.equalsNullable(view, (ScrollView) jobSlideshow.scrollView)) {
                  WizardBinding binding = activity.binding;
                  if (binding == null) {
                     AppUtils.throwUninitialized("binding");
                     throw null;
                  }
                  ((Button) binding.focusView).requestFocus();
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
         // This page's container is innerScrollView, and focus goes to its radioButton. A focus
         // change on any other scroll view in the jobs layout is ignored.
         case 4:
            if (hasFocus) {
               WizardJobsBinding jobs = activity.jobsBinding;
               if (jobs == null) {
                  AppUtils.throwUninitialized("jobs_binding");
                  throw null;
               }
               if (AppUtils.equalsNullable(view, (ScrollView) jobs.innerScrollView)) {
                  WizardJobsBinding jobsFocusBinding = activity.jobsBinding;
                  if (jobsFocusBinding == null) {
                     AppUtils.throwUninitialized("jobs_binding");
                     throw null;
                  }
                  ((RadioButton) jobsFocusBinding.radioButton).requestFocus();
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
         // Flags 5, 6 and 8 end the same way as flags 2 and 3, on the focusView button of
         // activity.binding, and differ only in which page scroll view they test.
         case 5:
            if (hasFocus) {
               WizardCastBinding cast = activity.castBinding;
               if (cast == null) {
                  AppUtils.throwUninitialized("cast_binding");
                  throw null;
               }
               if (AppUtils.equalsNullable(view, (ScrollView) cast.scrollView)) {
                  WizardBinding binding = activity.binding;
                  if (binding == null) {
                     AppUtils.throwUninitialized("binding");
                     throw null;
                  }
                  ((Button) binding.focusView).requestFocus();
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
         case 6:
            if (hasFocus) {
               WizardMessageBinding message = activity.messageBinding;
               if (message == null) {
                  AppUtils.throwUninitialized("message_binding");
                  throw null;
               }
               if (AppUtils.equalsNullable(view, (ScrollView) message.scrollView)) {
                  WizardBinding binding = activity.binding;
                  if (binding == null) {
                     AppUtils.throwUninitialized("binding");
                     throw null;
                  }
                  ((Button) binding.focusView).requestFocus();
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
         // The scan page tests scrollViewScan and focuses that binding's textView. It re-reads
         // scanBinding after the match, so a binding replaced between the two reads is the one
         // focused.
         case 7:
            if (hasFocus) {
               WizardSmbScanBinding smbScan = activity.scanBinding;
               if (smbScan == null) {
                  AppUtils.throwUninitialized("smb_scan_binding");
                  throw null;
               }
               if (AppUtils.equalsNullable(view, (ScrollView) smbScan.scrollViewScan)) {
                  WizardSmbScanBinding scanFocusBinding = activity.scanBinding;
                  if (scanFocusBinding == null) {
                     AppUtils.throwUninitialized("smb_scan_binding");
                     throw null;
                  }
                  ((TextView) scanFocusBinding.textView).requestFocus();
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
         // The offline page needs both offlineBinding and activity.binding. A null in either
         // triggers throwUninitialized with that binding's name, so the check that fires shows
         // which binding was missing.
         case 8:
            if (hasFocus) {
               WizardOfflineBinding offline = activity.offlineBinding;
               if (offline == null) {
                  AppUtils.throwUninitialized("offline_binding");
                  throw null;
               }
               if (AppUtils.equalsNullable(view, (ScrollView) offline.scrollView)) {
                  WizardBinding binding = activity.binding;
                  if (binding == null) {
                     AppUtils.throwUninitialized("binding");
                     throw null;
                  }
                  ((Button) binding.focusView).requestFocus();
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
         // Reached for every flag outside 0 to 8. It compares against credentialsScroll and moves
         // focus to credentialsServerRow, cast as a TextView.
         default:
            if (hasFocus) {
               WizardSmbCredentialsBinding smbCredentials = activity.credentialsBinding;
               if (smbCredentials == null) {
                  AppUtils.throwUninitialized("smb_credentials_binding");
                  throw null;
               }
               if (AppUtils.equalsNullable(view, (ScrollView) smbCredentials.credentialsScroll)) {
                  WizardSmbCredentialsBinding credentialsFocusBinding = activity.credentialsBinding;
                  if (credentialsFocusBinding == null) {
                     AppUtils.throwUninitialized("smb_credentials_binding");
                     throw null;
                  }
                  ((TextView) credentialsFocusBinding.credentialsServerRow).requestFocus();
               }
            } else {
               WizardStep setupStep = WizardActivity.callbacks;
            }
            return;
      }
   }
}
