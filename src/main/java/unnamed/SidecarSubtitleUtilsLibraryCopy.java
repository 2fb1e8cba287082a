/*
 * Runs a beyond-bounds layout request for a modifier node. It first looks for the nearest ancestor
 * node of kind 0x400 and gives up with null when that ancestor reads the same handler. Otherwise
 * it maps the direction, opens a pending interval at the last or first placed item, and widens it
 * one item per pass, remeasuring each time, until the block answers or no content remains. The
 * interval is then dropped and the list remeasured again.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;


/**
 * Library copy (Compose's beyond-bounds layout visit, R8-merged into SidecarSubtitleUtils): no app
 * code calls it; it stays left out of the build.
 */
public abstract class SidecarSubtitleUtilsLibraryCopy {
    public static final Object visitBeyondBounds(ConfigEvent2 holder, int direction, ValueFunction reachedBounds) {
        if (!holder.getNode().isAttached()) {
            StateChecks.illegalState("visitAncestors called on an unattached node");
        }

        // The search starts at the parent, so the holder itself is never found as its own
        // ancestor.
        BaseFragment node = holder.getNode().getParent$ui_release();
        UiLayoutNode layoutNode = NodeUtils.requireLayoutNode(holder);
        BaseFragment ancestorNode;

        // walks up the tree for the nearest ancestor node of kind 0x400
        search:
        while (true) {
            if (layoutNode == null) {
                ancestorNode = null;
                break;
            }
            // The head's aggregate kind set covers the whole node chain of this layout node, so a
            // chain without bit 0x400 is skipped without visiting its nodes.
            if ((((BaseFragment) layoutNode.nodes.head).getAggregateChildKindSet$ui_release() & 0x400) != 0) {
                for (; node != null; node = node.getParent$ui_release()) {
                    if ((node.getKindSet$ui_release() & 0x400) != 0) {
                        ancestorNode = node;
                        ItemVector stack = null;
                        while (ancestorNode != null) {
                            // A ConfigEvent2 match ends the whole search with ancestorNode holding
                            // it.
                            if (ancestorNode instanceof ConfigEvent2) {
                                break search;
                            }
                            // descends into delegates, keeping extra matches on a stack
                            if ((ancestorNode.getKindSet$ui_release() & 0x400) != 0 && ancestorNode instanceof AggregateNode) {
                                // Only the first matching delegate becomes the current candidate.
                                // A second match pushes the candidate and the new child onto the
                                // stack and clears the current one, and every later match is
                                // pushed too.
                                BaseFragment child = ((AggregateNode) ancestorNode).firstDelegate;
                                int matchCount = 0;
                                for (; child != null; child = child.getChild$ui_release()) {
                                    if ((child.getKindSet$ui_release() & 0x400) != 0) {
                                        if (++matchCount == 1) {
                                            ancestorNode = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new ItemVector(new BaseFragment[16]);
                                            }
                                            if (ancestorNode != null) {
                                                stack.add(ancestorNode);
                                                ancestorNode = null;
                                            }
                                            stack.add(child);
                                        }
                                    }
                                }
                                // With exactly one matching delegate, the walk goes straight into
                                // it without touching the stack.
                                if (matchCount == 1) {
                                    continue;
                                }
                            }
                            // With no match or several matches, popNode picks the next candidate
                            // from the stack.
                            ancestorNode = NodeUtils.popNode(stack);
                        }
                    }
                }
            }
            // The walk moves to the parent layout node and goes on from the tail of its chain;
            // without one, node becomes null and the next pass ends the search.
            layoutNode = layoutNode.getParentNode();
            if (layoutNode != null) {
                NodeChainHolder nodes = layoutNode.nodes;
                if (nodes != null) {
                    node = (TailNode) nodes.tail;
                    continue;
                }
            }
            node = null;
        }

        ConfigEvent2 ancestor = (ConfigEvent2) ancestorNode;
        if (ancestor != null) {
            LocalKey key = BeyondBoundsLocals.MODIFIER_LOCAL;
            // If the ancestor reads an equal handler, it answers for this node too, so nothing is
            // done here.
            if (AppUtils.equalsNullable((BeyondBoundsHandler) ancestor.currentValueOf(key), (BeyondBoundsHandler) holder.currentValueOf(key))) {
                return null;
            }
        }

        BeyondBoundsHandler handler = (BeyondBoundsHandler) holder.currentValueOf(BeyondBoundsLocals.MODIFIER_LOCAL);
        if (handler == null) {
            return null;
        }

        int layoutDirection;
        switch (direction) {
            case 3:
            case 4:
            case 5:
            case 6:
                layoutDirection = direction;
                break;
            // directions 1 and 2 are swapped for the layout
            case 1:
                layoutDirection = 2;
                break;
            case 2:
                layoutDirection = 1;
                break;
            default:
                // Any direction other than 1 to 6 reports an error and returns null.
                Preconditions2.reportError("Unsupported direction for beyond bounds layout");
                return null;
        }

        PendingRequestQueue pendingQueue = handler.pendingQueue;
        ListLayoutState state = handler.state;
        if (state.itemCount() > 0 && state.hasVisibleItems()) {
            // Forward requests grow from the last placed item, others from the first. Example:
            // forward with lastPlacedIndex 9 starts at [9,9], then becomes [9,10], then [9,11].
            int start = handler.isForward(layoutDirection) ? state.lastPlacedIndex() : state.firstPlacedIndex();
            BitmapHolder current = new BitmapHolder();
            ItemVector intervals = pendingQueue.intervals;
            IndexInterval interval = new IndexInterval(start, start);
            intervals.add(interval);
            current.element = interval;
            Object result = null;
            // grows the interval by one item per pass until the block returns a value
            while (result == null && handler.hasMoreContent((IndexInterval) current.element, layoutDirection)) {
                IndexInterval last = (IndexInterval) current.element;
                int newStart = last.start;
                int newEnd = last.end;
                if (handler.isForward(layoutDirection)) {
                    newEnd++;
                } else {
                    newStart--;
                }
                IndexInterval next = new IndexInterval(newStart, newEnd);
                intervals.add(next);
                // The next interval is added before the old one is removed, so after each pass the
                // queue holds exactly one interval for this request.
                intervals.remove((IndexInterval) current.element);
                current.element = next;
                state.remeasure();
                result = reachedBounds.invoke(new BoundsScope(handler, current, layoutDirection));
            }
            // The last interval is removed and the list remeasured even when the block returned a
            // value.
            intervals.remove((IndexInterval) current.element);
            state.remeasure();
            return result;
        }
        // With no items or nothing visible, the block runs once with the empty scope and no
        // remeasure happens.
        return reachedBounds.invoke(BeyondBoundsHandler.EMPTY_SCOPE);
    }
}
