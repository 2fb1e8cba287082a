/*
 * Builds and copies float animation state holders, and walks a semantics tree to report scrollable
 * nodes. The two factory methods take a bitmask whose set bits replace arguments with defaults.
 * The traversal is a depth-first search with an explicit stack. It reports each visible, non-empty
 * scrollable node through the callback and then recurses into it one level deeper, so nested
 * scrollables come with increasing depth.
 */
package unnamed;

import java.util.List;

public abstract class AnimationUtils2 {
    /**
     * Bit 2 of i replaces f2 with zero velocity. Both time fields start at Long.MIN_VALUE and the
     * holder starts not running.
     */
    public static AnimationStateHolder createDefaultState(float f, float f2, int i) {
        if ((i & 2) != 0) {
            f2 = 0.0f;
        }
        return new AnimationStateHolder(ColorPairs.firstPair, Float.valueOf(f), new FloatVector(f2), Long.MIN_VALUE, Long.MIN_VALUE, false);
    }

    /**
     * Bit 1 of i takes the value from the existing state and bit 2 takes its velocity. Converter,
     * times and running flag are carried over, so i = 3 yields a plain copy.
     */
    public static AnimationStateHolder copyWithDefaults(AnimationStateHolder state, float f, float f2, int i) {
        if ((i & 1) != 0) {
            f = ((Number) state.valueState.getValue()).floatValue();
        }
        if ((i & 2) != 0) {
            f2 = ((FloatVector) state.velocity).value;
        }
        return new AnimationStateHolder(state.converter, Float.valueOf(f), new FloatVector(f2), state.lastFrameTime, state.finishedTime, state.running);
    }

    public static final void traverseScrollables(SemanticsEntity semanticsEntity, int i, CandidateCallback callback) {
        NodeVector stack = new NodeVector(new SemanticsEntity[16]);
        List children = semanticsEntity.getChildren(false, false);
        while (true) {
            // Children are appended to the stack and popped from its end, so the last child is
            // visited first.
            stack.addAll(stack.size, children);
            while (true) {
                int size = stack.size;
                if (size == 0) {
                    return;
                }
                SemanticsEntity child = (SemanticsEntity) stack.removeAt(size - 1);
                boolean merged = ItemFilter.hasMergeFlags(child);
                Bundle2 bundle2 = child.unmergedConfig;
                FontMemoryCache props = bundle2.props;
                // skipped nodes do not have their children visited
                if (!merged && !props.containsKey(KeyB.invisible)) {
                    SemanticsCoordinator coordinator = child.getLayoutCoordinator();
                    if (coordinator == null) {
                        throw FormatUtils.illegalState("Expected semantics node to have a coordinator.");
                    }
                    BoundsRect bounds = ResourceCache.toRect(BoundsUtils.getTransformedBounds(coordinator));
                    // An empty or inverted bounds rect drops the node and its whole subtree,
                    // because the loop continues without pushing its children.
                    if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                        ScrollHandler scrollHandler = (ScrollHandler) props.get(Events.scrollBy);
                        ItemRef itemRef = (ItemRef) props.get(KeyB.scrollRange);
                        // A node counts as scrollable only with a scroll handler, a scroll range
                        // and a positive max. For example, from a root at depth 0 a scrollable
                        // child is reported at depth 1 and a scrollable inside it at depth 2;
                        // plain nodes between them add no depth.
                        if (scrollHandler != null && itemRef != null && ((Number) itemRef.maxValue.invoke()).floatValue() > 0.0f) {
                            int depth = i + 1;
                            callback.invoke(new ScrollCandidate(child, depth, bounds, coordinator));
                            // The recursion handles the scrollable's own subtree, so its children
                            // are never pushed onto this stack.
                            traverseScrollables(child, depth, callback);
                            continue;
                        }
                        // Visible nodes that are not scrollable have their children pushed by the
                        // outer loop.
                        children = child.getChildren(false, false);
                        break;
                    }
                }
            }
        }
    }
}
