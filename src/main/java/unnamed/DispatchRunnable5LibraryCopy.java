/*
 * Holds a payload and a kind byte, and run() switches on the kind to cast the payload and carry
 * out one deferred step. Kinds 6 and 7 read and clear a marked pending value under a lock, then
 * pass it to a sink. Kind 5 sends pause and stop events based on the lifecycle counts. The other
 * kinds call a method on the payload or post a new task.
 */
package unnamed;

import com.revenuecat.purchases.google.BillingWrapper;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Library copies R8 had merged into DispatchRunnable5 as kinds no app code builds: RevenueCat's
 * BillingWrapper step (0), a worker flush (2), ProcessLifecycleOwner's delayed pause/stop dispatch
 * (5), Crashlytics' custom-key and user-metadata flushes (6, 7) and a player handler post (other
 * kinds). Moved here from DispatchRunnable5; this copy stays out of the build.
 */
final class DispatchRunnable5LibraryCopy {
    /**
     * Selects the branch in run(); the payload must be the type that branch casts to, or run()
     * throws ClassCastException.
     */
    public final byte kind;
    public final Object payload;

    DispatchRunnable5LibraryCopy(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    private final void flushPendingMap() {
        // Clears the holder first. Under the state's monitor, the map is copied only when it is
        // marked, and the mark is reset so the same change is not sent twice. The sink call runs
        // after the lock is released.
        PendingState pendingState = (PendingState) payload;
        ((AtomicReference) pendingState.holder).set(null);
        Map map = null;
        synchronized (pendingState) {
            if (((AtomicMarkableReference) pendingState.markedMap).isMarked()) {
                map = ((MapHolder)(((AtomicMarkableReference) pendingState.markedMap).getReference())).toMap();
                final AtomicMarkableReference set = (AtomicMarkableReference) pendingState.markedMap;
                set.set((MapHolder) set.getReference(), false);
            }
        }
        if (map != null) {
            MapTarget target = (MapTarget) pendingState.target;
            ((Sink) target.sink).putMap((String)target.key, map, pendingState.tag);

        }
    }


    public final void run() {
        switch (kind) {
            case 0:
                 BillingWrapper.f((BillingWrapper) payload);
                return;
            case 2:
                 ((Worker) payload).flush();
                return;
            case 5:
                  final LifecycleCounter counter = (LifecycleCounter) payload;
                  Registry dispatcher = counter.registry;
                // Pause fires only when nothing is resumed. Stop also needs paused to be set,
                // whether in this call or earlier, so stop never comes before pause. For example,
                // resumedCount 0 and startedCount 0 give ON_PAUSE, then ON_STOP.
                if (counter.resumedCount == 0) {
                    counter.paused = true;
                    dispatcher.handleEvent(LifecycleEvent.ON_PAUSE);
                  }

                if (counter.startedCount == 0 ) {
                    if (counter.paused) {
                        dispatcher.handleEvent(LifecycleEvent.ON_STOP);
                        counter.stopped = true;
                    }
                }

                return;
            case 6:
                  final MapTarget target = (MapTarget) payload;
                 String reference;
                 boolean condition;
                // The mark is read and cleared in one block, so only a marked string reaches
                // putString, and it is sent outside the lock.
                synchronized((AtomicMarkableReference) target.stringRef){
                    condition = ((AtomicMarkableReference) target.stringRef).isMarked();
                    if (condition) {
                       reference = (String) ((AtomicMarkableReference) target.stringRef).getReference();
                        ((AtomicMarkableReference) target.stringRef).set(reference, false);
                    } else {
                        reference = null;
                    }
                }
                if (condition) {
                    ((Sink) target.sink).putString((String)target.key, reference);
                }
                return;
            case 7:
                 flushPendingMap();
                return;
            // Any kind not listed, including 1, 3 and 4, lands here and needs an AlbumTabHost
            // payload.
            default:
                final AlbumTabHost tabHost = (AlbumTabHost) payload;
                ((Dispatcher) tabHost.handler).post(new TaggedDispatcher(tabHost, (byte) 23));
                return;
        }
    }
}
