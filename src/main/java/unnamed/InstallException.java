/*
 * Signals an install failure as a StatusException carrying a Play Services Status. The int
 * constructor builds the Status message from the code through buildMessage; the other constructors
 * take a ready Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

public final class InstallException extends StatusException {
   public InstallException(int errorCode) {
      super(new Status(errorCode, buildMessage(errorCode), null, null));
      // The check runs after super has already built the Status, so a zero code still formats a
      // message before failing.
      if (errorCode == 0) {
         Preconditions2.fail("errorCode should not be 0.");
         throw null;
      }
   }

   public InstallException(Status status) {
      super(status);
   }

   public InstallException(Status status, int errorCode) {
      super(status);
   }

   private static String buildMessage(int errorCode) {
      Locale locale = Locale.getDefault();
      Integer code = errorCode;
      HashMap messages = InstallErrorCodes.MESSAGES;
      HashMap anchors;
      String description;
      // A code found in both MESSAGES and ANCHORS yields its message followed by the reference
      // link with its anchor. If code -99 is missing from either map, the result is "Install
      // Error(-99): " with an empty description.
      if (messages.containsKey(code) && (anchors = InstallErrorCodes.ANCHORS).containsKey(code)) {
         description = (String)messages.get(code) + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#" + (String)anchors.get(code) + ")";
      } else {
         description = "";
      }

      return String.format(locale, "Install Error(%d): %s", code, description);
   }
}
