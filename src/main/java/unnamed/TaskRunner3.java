package unnamed;

import android.os.Build;

import com.bravazo.sharedlibrary.MetadataScanner;
import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.skyfolio.Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Response;

/**
 * One Runnable class serves several unrelated jobs chosen by taskType: 2 to 6 each do their own
 * work, 7 does nothing. Kinds 0 and 1 (a Firebase transport receiver read and Compose's
 * layout-bounds refresh), and 8/9 (a dialog-showing flag and its observers, built by nothing here)
 * were merged in by R8; they stand in TaskRunner3LibraryCopy, left out.
 */
public final class TaskRunner3 implements Runnable {
   public final byte taskType;

   public TaskRunner3(byte taskType) {
      this.taskType = taskType;
   }

   /**
    * The two reconcile steps each have their own try block, so a failure in the first still lets
    * the second run. gl is cleared under the ringBuffer lock before either step.
    */
   private final void reconcileBackgroundWork() {
      synchronized(BackgroundWorkManager.class) {
         BackgroundWorkManager.scheduledRefresh = null;
      }

      try {
         Application application = BackgroundWorkManager.application;
         if(application != null) {
            BackgroundWorkManager.scheduleBackgroundWork(application, BackgroundWorkManager.loadSyncState(application));
            // From Android 7 the transfers are WorkManager jobs: sync, auto and instant upload.
            com.bravazo.skyfolio.SyncWorker.rescheduleWork(application);
         }
      } catch(Exception e) {
         Logger6.logException("Unable to reconcile background transfers", e);
      }

      try {
         Application application = BackgroundWorkManager.application;
         if(application != null) {
            AppInitializer2.scheduleMetadataScans(application);
         }
      } catch(Exception e) {
         Logger6.logException("Unable to reconcile metadata work", e);
      }
   }

   private final void idle() {
   }

   @Override
   public final void run() {
      switch(this.taskType) {
      case 2:
         ThemeManager.applyNightMode();
         return;
      case 3:
         this.reconcileBackgroundWork();
         return;
      case 4:
         // Releases the players only when no lifecycle owner is started any more; otherwise the
         // task does nothing.
         if(VideoPlaybackHelper.listenerMap.isEmpty()) {
            VideoPreloadHelper.releaseAll();
         }

         return;
      case 5:
         boolean clockOk = false;
         Response response = null;

         try {
            response = CommonUtils.execute(0, "https://google.com/", new HashMap<>());
            // A non-200 reply has no Date header to check, so the clock is treated as correct.
            if(response.code() == 200) {
               String header = response.header("Date");
               Date serverDate = (new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)).parse(header);
               // 3600000 ms is one hour. Drift beyond that in either direction, for example a
               // device running 61 minutes ahead, marks the clock as wrong.
               if(Math.abs(System.currentTimeMillis() - serverDate.getTime()) > 3600000L) {
                  Logger6.log("Alex - time is incorrect");
                  response.close();
               } else {
                  response.close();
                  clockOk = true;
               }
            } else {
               response.close();
               clockOk = true;
            }
         } catch(Throwable e) {
            if(response != null) {
               response.close();
            }

            // A failed SSL handshake counts as a wrong clock; other errors do not
            if(!(e instanceof SSLHandshakeException)) {
               clockOk = true;
            }
         }

         // The slideshow is disabled only when the clock was judged wrong or the SSL handshake
         // failed.
         IapManager2.slideshowDisabled = !clockOk;
         return;
      case 6:
         // No pass holds the scan lease: the table observer is detached from the database.
         if(MetadataScanner.gate.currentLease == null) {
            MetadataTableObserver observer = MetadataScanner.tableObserver;
            if(observer != null) {
               AppDatabase database = MetadataScanner.database;
               if(database != null) {
                  database.getInvalidationTracker().removeObserver(observer);
               }
            }

            // These are cleared whenever the scanner is idle, even when there was no observer or
            // database to detach.
            MetadataScanner.tableObserver = null;
            MetadataScanner.appContext = null;
         }

         return;
      case 7:
         break;
      }
   }
}
