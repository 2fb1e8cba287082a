package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Library copies R8 had merged into ActionModeManager, which no app code calls: Compose's pointer
 * input dispatch (dispatchMeasure, dispatchPending; the HitDispatcher and FocusRelative they use
 * are Compose internals too), and constructor mode 2, a resource recycler's handler. Moved here
 * from ActionModeManager; this copy stays out of the build.
 */
final class ActionModeManagerLibraryCopy {
    public Object callback;
    public Object context;
    public Object items;
    public Object auxiliary;

    // Mode 2 (a resource recycler's main-thread handler, a library internal no app code builds),
    // moved here from the ActionModeManager(byte) constructor.
    public ActionModeManagerLibraryCopy(byte mode) {
        switch (mode) {
            case 2:
                this.callback = new Handler(Looper.getMainLooper(), new DispatchCallback(this, (byte) 0));
                this.context = new HashMap();
                return;
        }
    }

    /**
     * If any change has already been consumed, only the pending dispatch runs and nothing new is
     * sent.
     */
    public void dispatchMeasure(PointerInput event, final boolean consume) {
        final DispatchState state = (DispatchState) this.auxiliary;
        final List changes = event.changes;
        final Collection collection = (Collection) changes;
        final int size = collection.size();
        for (int i = 0; i < size; ++i) {
            if (((InputChange) changes.get(i)).isConsumed()) {
                dispatchPending(event);
                return;
            }
        }
        final CoordinateSource coordinates = (CoordinateSource) this.callback;
        if (coordinates != null) {
            HitDispatcher.dispatch(event, coordinates.toRootOffset(0L), new FocusRelative(this, state, (byte) 26), false);
            // Changes are consumed only while the status is still Dispatching after the dispatch
            // above.
            if ((DispatchStatus) this.context == DispatchStatus.Dispatching) {
                if (consume) {
                    final int size1 = collection.size();
                    int j = 0;
                    while (j < size1) {
                        ((InputChange) changes.get(j)).consume();
                        ++j;
                    }
                }
                final InputEventState eventState = event.motionInfo;
                if (eventState != null) {
                    eventState.suppressConsumption = !state.handled;
                }
            }
            return;
        }
        // This is reached only when callback coordinates were never set.
        throw new IllegalStateException("layoutCoordinates not set");
    }

    public void dispatchPending(PointerInput event) {
        // A final dispatch happens only in the Dispatching status; when coordinates are missing,
        // the method returns before the status is reset.
        if ((DispatchStatus) this.context == DispatchStatus.Dispatching) {
            final CoordinateSource coordinates = (CoordinateSource) this.callback;
            if (coordinates == null) {
                throw new IllegalStateException("layoutCoordinates not set");
            }
            HitDispatcher.dispatch(event, coordinates.toRootOffset(0L), new DispatchCallback((DispatchState) this.auxiliary, (byte) 1), true);
        }
        this.context = DispatchStatus.NotDispatching;
    }
}
