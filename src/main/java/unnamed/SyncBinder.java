/*
 * Binder that gives bound clients the SyncService reference and a snapshot of its upload queue.
 */
package unnamed;

import android.os.Binder;

import com.bravazo.skyfolio.SyncService;

import java.util.ArrayList;

public final class SyncBinder extends Binder {
   public final SyncService service;

   public SyncBinder(SyncService service) {
      this.service = service;
   }

   /**
    * Returns a copy, so caller changes never touch the service's list; a null queue yields an
    * empty list.
    */
   public final ArrayList getQueue() {
      ArrayList queue;
      if (this.service.m_uploads == null) {
         queue = new ArrayList();
      } else {
         SyncService syncService = this.service;
         queue = new ArrayList(syncService.m_uploads);
      }

      return queue;
   }
}
