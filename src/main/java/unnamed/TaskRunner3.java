package unnamed;

import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.bravazo.sharedlibrary.MetadataScanner;
import com.bravazo.sharedlibrary.Session;
import com.bravazo.sharedlibrary.SyncManager;
import com.bravazo.skyfolio.Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLHandshakeException;

/**
 * One Runnable class serves several unrelated jobs chosen by taskType: 0 to 6 each do their own
 * work, 7 does nothing, 8 clears the dialog flag, and any other value sets it.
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
      synchronized(BackgroundWorkManager.ringBuffer) {
         BackgroundWorkManager.gl = null;
      }

      try {
         TransferReconciler reconciler = BackgroundWorkManager.knack;
         if(reconciler != null) {
            reconciler.run();
         }
      } catch(Exception e) {
         Logger6.logException("Unable to reconcile background transfers", e);
      }

      try {
         Application application = BackgroundWorkManager.currentBackward;
         if(application != null) {
            MetadataWorkScheduler.reconcile(application);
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
      case 0:
         // Only reads a static field of the receiver class
         int receiverState = AlarmManagerSchedulerBroadcastReceiver.a;
         return;
      case 1:
         RectPool pool = MeasureScope.rectListPool;
         synchronized(pool) {
            Object[] views = pool.content;
            int count = pool.size;
            if(Build.VERSION.SDK_INT >= 30) {
               for(int index = 0; index < count; ++index) {
                  MeasureScope.invalidateLayout(((MeasureScope)views[index]).getRoot());
               }
            } else {
               // Below API 30 the flag is re-read and only changed views are redrawn
               for(int index = 0; index < count; ++index) {
                  MeasureScope view = (MeasureScope)views[index];
                  boolean wasShowing = view.getShowLayoutBounds();
                  view.setShowLayoutBounds(LayoutBoundsSetting.isEnabled());
                  if(wasShowing != view.getShowLayoutBounds()) {
                     MeasureScope.invalidateLayout(view.getRoot());
                  }
               }
            }
         }

         return;
      case 2:
         ThemeManager.refresh();
         return;
      case 3:
         this.reconcileBackgroundWork();
         return;
      case 4:
         // Syncs only when the session queue is empty; otherwise the task does nothing.
         if(Session.queue.isEmpty()) {
            SyncManager.sync();
         }

         return;
      case 5:
         boolean clockOk = false;

         try {
            Response2 response = ListUtils.request(0, "https://google.com/", new HashMap<>());
            // A non-200 reply has no Date header to check, so the clock is treated as correct.
            if(response.code == 200) {
               String header = Response2.header(response, "Date");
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
         if(!MetadataScanner.scanner.isRunning()) {
            TableObserver observer = MetadataScanner.tableObserver;
            if(observer != null) {
               AppDatabase database = MetadataScanner.database;
               if(database != null) {
                  TableChangeTracker tracker = database.getChangeTracker();
                  ReentrantLock lock = tracker.lock;
                  // The observer map is changed only while holding the tracker lock. The lock is
                  // released before onRemoved and the sync launch run.
                  lock.lock();
                  ObserverEntry entry;
                  try {
                     entry = (ObserverEntry)tracker.observers.remove(observer);
                  } finally {
                     lock.unlock();
                  }

                  if(entry != null) {
                     TableStateTracker states = tracker.tableStates;
                     int[] tableIds = entry.getTableIds();
                     if(states.observedTables.onRemoved(tableIds)) {
                        ListUtils.launch(new TrackerSyncTask(tracker, null, (byte)1));
                     }
                  }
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
      case 8:
         AlbumActivityObserver.dialogShowing = false;
         break;
      // Covers 9 and every other unlisted value, including negative ones.
      default:
         AlbumActivityObserver.dialogShowing = true;
         for(AlbumActivityObserver observer : (List<AlbumActivityObserver>)CollectionUtils.toList(AlbumActivityObserver.ACTIVE_OBSERVERS)) {
            observer.showDialogIfNeeded();
         }

         return;
      }
   }
}
