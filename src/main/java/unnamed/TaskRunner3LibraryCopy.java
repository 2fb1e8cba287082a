package unnamed;

import android.os.Build;

import java.util.List;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Library copy: the kinds of TaskRunner3 that were library code merged in by R8 (0: a Firebase
 * transport receiver's static read; 1: Compose's refresh of the layout-bounds debug setting on
 * every attached compose view; 8 and 9: a dialog-showing flag and its registered observers, whose
 * type stands nowhere in the app). Nothing in the app builds them.
 */
public final class TaskRunner3LibraryCopy implements Runnable {
   public final byte taskType;

   public TaskRunner3LibraryCopy(byte taskType) {
      this.taskType = taskType;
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
