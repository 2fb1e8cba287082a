/*
 * A lambda that places a node's lookahead delegate at a packed offset, after first choosing which
 * placement scope to use.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlaceNodeAction extends Lambda implements Function0 {
    public final NodeOwner owner;
    public final LayoutScope scope;
    public final long offset;

    public PlaceNodeAction(NodeOwner owner, LayoutScope scope, long offset) {
        super(0);
        this.owner = owner;
        this.scope = scope;
        this.offset = offset;
    }

    @Override
    public final Object invoke() {
        NodeState state = this.owner.state;
        PlaceableScope placementScope = null;
        // Root nodes, and nodes already in lookahead, take the scope of the wrapped coordinator
        // itself; others take it from the wrapped coordinator's lookahead delegate. Any null along
        // either path falls back to the owner view's placement scope below.
        if (SnapshotUtils.isRoot(state.node) || state.inLookahead) {
            NodeWrapper wrapped = state.coordinator().wrapped;
            if (wrapped != null) {
                placementScope = wrapped.placementScope;
            }
        } else {
            NodeLayer wrapped = state.coordinator().wrapped;
            if (wrapped != null) {
                NodeWrapper lookahead = wrapped.lookaheadDelegate();
                if (lookahead != null) {
                    placementScope = lookahead.placementScope;
                }
            }
        }
        if (placementScope == null) {
            placementScope = ((OwnerView) this.scope).getPlacementScope();
        }
        PlacementWrapper placeable = state.coordinator().lookaheadDelegate();
        // getClass throws NullPointerException when the coordinator has no lookahead delegate, so
        // placement fails before any scope is used.
        placeable.getClass();
        PlaceableScope.place(placementScope, placeable, this.offset);
        return UnitValue.INSTANCE;
    }
}
