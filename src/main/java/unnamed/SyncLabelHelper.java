package unnamed;

import com.bravazo.skyfolio.SyncStatsActivity;

import java.util.Locale;

public abstract class SyncLabelHelper {
   public static final byte[] EMPTY_BYTES = new byte[0];

   /**
    * authType selects the wording. "upload" gives upload wording, and any other value gives
    * offline wording.
    */
   public static CharSequence getSyncLabel(SyncStatsActivity activity, String serverName, boolean offlineTab, boolean serviceQueue, String authType, int bufferSize, int cacheSize, int queryEncoding) {
      String uploadKey = "upload";
      // The server name is rewritten only if its lowercase form contains authType. Otherwise a
      // running sync uses the queryEncoding (waiting) resource and an idle one cacheSize. For example,
      // "upload" turns "Auto offline and upload" into "Auto upload".
      if (serviceQueue || offlineTab) {
         // Narrows a combined "offline and upload" label down to the requested kind.
         return serverName != null && serverName.toLowerCase(Locale.US).contains(authType)
            ? serverName
               .replace("Auto offline and upload", "Auto " + (uploadKey.equals(authType) ? "upload" : "offline"))
               .replace("auto offline and upload", "auto " + (uploadKey.equals(authType) ? "upload" : "offline"))
               .replace("Offline and upload", uploadKey.equals(authType) ? "Upload" : "Offline")
               .replace("offline and upload", uploadKey.equals(authType) ? "upload" : "offline")
            : (
               !offlineTab ? activity.getText(cacheSize) : activity.getText(queryEncoding)
            );
      }

      // Neither syncing nor enabled: the "off" label (the callers pass off, up to date, waiting).
      return activity.getText(bufferSize);
   }
}
