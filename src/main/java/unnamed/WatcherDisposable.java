/*
 * Removes one listener from the shared per-path FileEventObserver registry when disposed. The
 * observer for that path stops watching, and leaves the registry, once it has no listeners left.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class WatcherDisposable implements Disposable2 {
   public final String path;
   public final FileObserverListener listener;

   public WatcherDisposable(String path, FileObserverListener listener) {
      this.path = path;
      this.listener = listener;
   }

   @Override
   public final void dispose() {
      String path = this.path;
      FileObserverListener listener = this.listener;
      // The registry and each observer's listener set are changed only while holding
      // FileEventObserver.LOCK, so no other thread sees a half-removed entry.
      synchronized(FileEventObserver.LOCK) {
         LinkedHashMap registry = (LinkedHashMap)FileEventObserver.registry;
         FileEventObserver observer = (FileEventObserver)registry.get(path);
         // With no observer for the path, for example after the last listener has already been
         // disposed, nothing is done.
         if (observer != null) {
            observer.listeners.remove(listener);
            // Stop watching once the last listener for this path is gone
            if (observer.listeners.isEmpty()) {
               registry.remove(path);
               observer.stopWatching();
            }
         }

      }
   }
}
