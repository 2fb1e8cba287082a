/*
 * Runs one of three actions on a PhotoSearchActivity, chosen by the kind byte fixed at
 * construction. Kind 0 restarts the search, kind 1 shows the headings, and any other value raises
 * the soft keyboard for the query field.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bravazo.sharedlibrary.PhotoSearchActivity;

public final class PhotoSearchTask implements Runnable {
   public final byte kind;
   public final PhotoSearchActivity activity;

   public PhotoSearchTask(PhotoSearchActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      PhotoSearchActivity activity = this.activity;
      switch (kind) {
         case 0: {
            // The saved state is cleared before startSearch so that it is used only once; a later
            // kind-0 run passes null.
            SearchRefreshAnchor savedState = activity.savedState;
            activity.savedState = null;
            PhotoSearchActivity.startSearch(activity, false, savedState, 2);
            return;
         }
         case 1:
            activity.showHeadings();
            return;
         default:
            // Nothing happens once the activity is destroyed, and the keyboard is requested only
            // while the query field has window focus.
            if (!activity.destroyed) {
               View queryField = activity.queryField;
               if (queryField == null) {
                  AppUtils.throwUninitialized("queryField");
                  throw null;
               }
               if (queryField.hasWindowFocus()) {
                  // A service that is not an InputMethodManager counts as absent, and the keyboard
                  // request is then skipped without error.
                  Object systemService = activity.getSystemService("input_method");
                  InputMethodManager inputMethodManager;
                  if (systemService instanceof InputMethodManager) {
                     inputMethodManager = (InputMethodManager) systemService;
                  } else {
                     inputMethodManager = null;
                  }
                  if (inputMethodManager != null) {
                     EditText field = activity.queryField;
                     if (field == null) {
                        AppUtils.throwUninitialized("queryField");
                        throw null;
                     }
                     // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                     inputMethodManager.showSoftInput(field, 1);
                  }
               }
            }
            return;
      }
   }
}
