/*
 * Keeps a live list of interaction events that have started but not yet ended, and publishes
 * whether any remain. For each emitted event, emit either adds a start event, removes the start
 * that an end event points back to, or leaves the list alone. It then sets hasItemsState to
 * whether the list is non-empty. mode picks which event classes count as starts and ends.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ListUpdateEmitter implements FlowCollector {
    public final MutableValueState hasItemsState;
    public final ArrayList items;
    public final byte mode;

    public ListUpdateEmitter(ArrayList items, MutableValueState state, byte mode) {
        this.mode = mode;
        this.items = items;
        this.hasItemsState = state;
    }

    @Override
    public final Object emit(Object v, Continuation continuation) {
        // Mode 0 pairs BeginInteraction with EndInteraction, and mode 1 pairs EmptyMarker with
        // ForwardingHolder. Any other mode adds TimestampValue and removes on either
        // DelegateHolder or CancelInteraction.
        switch (mode) {
            case 0: {
                UiInteraction action = (UiInteraction) v;
                if (action instanceof BeginInteraction) {
                    this.items.add(action);
                } else if (action instanceof EndInteraction) {
                    // remove drops the first equal element and does nothing if the start is
                    // absent, so an unmatched end leaves the list unchanged.
                    this.items.remove(((EndInteraction) action).begin);
                }
                // The state is written after every event, including ones that matched neither
                // branch. emit never suspends.
                this.hasItemsState.setValue(!this.items.isEmpty());
                return Unit.INSTANCE;
            }
            case 1: {
                UiInteraction action2 = (UiInteraction) v;
                if (action2 instanceof EmptyMarker) {
                    this.items.add(action2);
                } else if (action2 instanceof ForwardingHolder) {
                    this.items.remove(((ForwardingHolder) action2).delegate);
                }
                this.hasItemsState.setValue(!this.items.isEmpty());
                return Unit.INSTANCE;
            }
            default: {
                UiInteraction action3 = (UiInteraction) v;
                if (action3 instanceof TimestampValue) {
                    this.items.add(action3);
                } else if (action3 instanceof DelegateHolder) {
                    this.items.remove(((DelegateHolder) action3).delegate);
                } else if (action3 instanceof CancelInteraction) {
                    this.items.remove(((CancelInteraction) action3).start);
                }
                this.hasItemsState.setValue(!this.items.isEmpty());
                return Unit.INSTANCE;
            }
        }
    }
}
