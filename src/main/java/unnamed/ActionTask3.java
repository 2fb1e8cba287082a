/*
 * Runs one of two background jobs chosen by kind, then reports the outcome on the activity. With
 * kind 0 it reads the account from an ImageRepository input and, on success, closes the activity
 * with RESULT_OK. With any other kind it passes a String input through and offers it in a
 * plain-text share chooser. Failures are kept in error and shown as a message dialog instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.text.SimpleDateFormat;

public final class ActionTask3 extends BaseAsyncTask {
   /**
    * Both doInBackground and onPostExecute switch on this value. 0 selects the finish-activity
    * mode, and every other value selects the share mode.
    */
   public final byte kind;
   /**
    * Set on the background side and read in onPostExecute. When it is non-null, its text resource
    * id is shown to the user in place of the normal outcome.
    */
   public UserException error;
   public Activity activity;
   /**
    * Must be an ImageRepository for kind 0 and a String otherwise. A wrong type fails the cast
    * inside the try block, so it is reported as error_unexpected.
    */
   public Object input;

   public ActionTask3(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object doInBackground() {
      switch (this.kind) {
         case 0:
            try {
               // keeps the UserException handler below reachable for the compiler
               if (false) {
                  throw (UserException) null;
               }
               if (!this.future.isCancelled()) {
                  this.activity.getBaseContext();
                  Account account = ((ImageRepository)this.input).account;
               }
            } catch (UserException e) {
               // The UserException is kept as is, so the user sees its own message resource.
               this.error = e;
            } catch (Throwable t) {
               Object lock = ImageRepository.locationLock;
               Logger6.error("Exception happend during getAlbumsAsyncTask", t);
               // Any other failure is logged and replaced by a generic unexpected-error message.
               // initCause keeps the original throwable attached.
               this.error = new UserException(R.string.error_unexpected);
               this.error.initCause(t);
            }
            break;
         default:
            String result;
            // Stays null when the task is cancelled or fails. onPostExecute then has nothing to
            // share.
            result = null;

            try {
               if (!this.future.isCancelled()) {
                  String text = (String)this.input;
                  SimpleDateFormat format = OneDriveUtils.isoDateFormat;
                  result = text;
               }
            } catch (Throwable t) {
               Object lock = ImageRepository.locationLock;
               Logger6.error("Exception happend during PlayVideoTask", t);
               this.error = new UserException(R.string.error_unexpected);
               this.error.initCause(t);
            }

            return result;
      }

      return null;
   }

   @Override
   public final void onPostExecute(Object result) {
      switch (this.kind) {
         case 0:
            Activity activity = this.activity;
            ((DialogHost)activity).dismissProgress();
            if (this.error != null) {
               Constants.showMessage(activity, R.string.error, this.error.getTextResId(), null);
            } else {
               // -1 is RESULT_OK, and it is set only when no error was recorded.
               activity.setResult(-1);
               activity.finish();
            }
            break;
         default:
            BaseActivity host = (BaseActivity)this.activity;
            ((DialogHost)host).dismissProgress();
            // The progress dialog is always dismissed, but after cancellation neither the error
            // dialog nor the chooser appears.
            if (!this.future.isCancelled()) {
               if (this.error != null) {
                  Constants.showMessage(host, R.string.error, this.error.getTextResId(), null);
               } else if (!this.future.isCancelled() && result != null) {
                  String title = host.getResources().getString(R.string.menu_send);
                  Intent intent = new Intent("android.intent.action.SEND");
                  intent.setType("text/plain");
                  intent.putExtra("android.intent.extra.TEXT", result.toString());
                  host.startActivity(Intent.createChooser(intent, title));
               }
            }
      }
   }
}
