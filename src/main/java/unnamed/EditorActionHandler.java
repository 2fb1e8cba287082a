/*
 * Routes the IME action and Enter key of several text fields to their activity; kind picks both
 * the type that target is cast to and the rule applied. Kinds 0 to 3 treat target as a
 * WizardActivity and submit on the done action or an Enter key-down. Kind 2 submits only while the
 * SMB password row is not visible. Any other kind treats target as a PhotoSearchActivity and
 * starts a fresh query on the search action. Returning true tells the TextView the action was
 * consumed; false leaves it to the default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.databinding.WizardSmbCredentialsBinding;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
   public final byte kind;
   public final BaseActivity target;

   public EditorActionHandler(BaseActivity target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   // Action id 6 is IME "done", 3 is IME "search"; key code 66 is Enter, action 0 is key down.
   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      byte kind = this.kind;
      boolean handled = false;
      BaseActivity target = this.target;
      switch(kind) {
      case 0: {
         WizardActivity activity = (WizardActivity)target;
         // The two tests are OR-ed, so a done action with a null event still submits, while an
         // Enter key-up or any other key falls through and returns false.
         if (actionId == 6 || event != null && event.getAction() == 0 && event.getKeyCode() == 66) {
            activity.submit();
            handled = true;
         }

         return handled;
      }
      case 1: {
         WizardActivity activity = (WizardActivity)target;
         // Same rule as kind 0, split into two named tests.
         boolean imeDone = actionId == 6;
         boolean enterPressed = event != null && event.getAction() == 0 && event.getKeyCode() == 66;
         if (imeDone || enterPressed) {
            activity.submit();
            handled = true;
         }

         return handled;
      }
      case 2: {
         WizardActivity activity = (WizardActivity)target;
         // If the action is neither done nor an Enter key-down, the method returns false before
         // the binding is touched.
         if (actionId != 6) {
            if (event == null || event.getAction() != 0 || event.getKeyCode() != 66) {
               return handled;
            }
         }

         WizardSmbCredentialsBinding binding = activity.credentialsBinding;
         if (binding == null) {
            AppUtils.throwUninitialized("smb_credentials_binding");
            throw null;
         }

         // 0 is View.VISIBLE, so while the password row is showing the action is not consumed and
         // false is returned; only with the row hidden or gone does it submit.
         if (((LinearLayout)binding.smbPasswordRow).getVisibility() != 0) {
            activity.submit();
            handled = true;
         }

         return handled;
      }
      case 3: {
         WizardActivity activity = (WizardActivity)target;
         if (actionId == 6 || event != null && event.getAction() == 0 && event.getKeyCode() == 66) {
            activity.submit();
            handled = true;
         }

         return handled;
      }
      default: {
         PhotoSearchActivity activity = (PhotoSearchActivity)target;
         // Only the search action counts here; the event is not read, so Enter without a search
         // action returns false.
         if (actionId == 3) {
            // Removing the queued refreshRunnable from mainHandler first keeps a delayed refresh
            // from firing after this immediate query.
            activity.mainHandler.removeCallbacks(activity.refreshRunnable);
            activity.cancelPending();
            PhotoSearchActivity.startQuery(activity, true, null, 6);
            handled = true;
         }

         return handled;
      }
      }
   }
}
