package unnamed;

import com.revenuecat.purchases.google.BillingWrapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Dispatches on kind, and payload is cast to the type that kind expects without checks.
 */
public final class DispatchRunnable5 implements Runnable {
    public final byte kind;
    public final Object payload;

    public DispatchRunnable5(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Clears holder first, then takes the map and drops its mark under the lock, so each marked
     * map reaches the sink once.
     */
    private final void flushPendingMap() {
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
        // The sink is called outside the lock.
        if (map != null) {
            MapTarget target = (MapTarget) pendingState.target;
            ((Sink) target.sink).putMap((String)target.key, map, pendingState.tag);

        }
    }

    @Override
    public final void run() {
        byte b = kind;

        switch (b) {

            case 0:
                 BillingWrapper.f((BillingWrapper) payload);
                return;
            case 1:

                Runnable runnable = (Runnable) payload;
                // Failures are logged, not rethrown, so the calling thread keeps going.
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Logger6.error("Unable to run delayed storage work", e);
                }

                return;
            case 2:
                 ((Worker) payload).flush();
                return;
            case 3:

                // Every callback runs even if an earlier one throws.
                for (Runnable callback : (List<Runnable>) payload) {
                    try {
                        callback.run();
                    } catch (Throwable t) {
                        Logger6.error("IAP existing registration callback failed", t);
                    }
                }

                return;
            case 4:
                 ((AlbumTabBar) payload).layoutTabWidths();
                return;
            case 5:
                  final LifecycleCounter counter = (LifecycleCounter) payload;
                  Registry dispatcher = counter.registry;
                // Pause is sent only when nothing is resumed. Stop is sent only when nothing is
                // started and pause was already sent.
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
                // Reads and clears the mark together under the lock. A string, possibly null, is
                // pushed only if it had been marked.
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
            default:
                // Any other kind posts a follow-up task to the host's handler.
                final AlbumTabHost tabHost = (AlbumTabHost) payload;
                ((Dispatcher) tabHost.handler).post(new TaggedDispatcher(tabHost, (byte) 23));
                return;
        }
    }
}
