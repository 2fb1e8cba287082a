/*
 * Feeds platform drag events into a tree of DragDropNode that starts at a root with zero offset.
 * Each event is wrapped once. Start and end walk the tree with a visitor, descending only when the
 * root visit returns ContinueTraversal, while move, drop, enter and exit are passed to the root
 * node alone. The interested-node set links the two walks: its nodes are marked started after the
 * start walk, and it is emptied on end.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

import androidx.compose.ui.draganddrop.AndroidDragAndDropManager$modifier$1;

public final class DragAndDropListener implements View.OnDragListener, DragDropHost {
    public final AndroidDragAndDropManager$modifier$1 modifier;
    public final NodeSet mutableInterestedNodes;
    public final DragDropNode rootDragAndDropManager;

    public DragAndDropListener() {
        DragDropNode root = new DragDropNode();
        root.packedOffset = 0L;
        this.rootDragAndDropManager = root;
        this.mutableInterestedNodes = new NodeSet(0);
        this.modifier = new AndroidDragAndDropManager$modifier$1(this);
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        DragEventWrapper dragAndDropEvent = new DragEventWrapper(event);
        int action = event.getAction();
        TraversalState continueTraversal = TraversalState.ContinueTraversal;
        NodeSet interestedNodes = this.mutableInterestedNodes;
        DragDropNode root = this.rootDragAndDropManager;
        // Actions: 1 started, 2 location, 3 drop, 4 ended, 5 entered, 6 exited.
        switch (action) {
            case 1: {
                BooleanBox isDragConsumed = new BooleanBox();
                DragStartVisitor visitor = new DragStartVisitor(dragAndDropEvent, root, isDragConsumed);
                if (visitor.invoke(root) == continueTraversal) {
                    TraversalUtils.traverseDescendants(root, visitor);
                }
                // Only a true return from the start event keeps this view receiving the rest of
                // the drag, so this flag decides whether the drag is followed at all.
                boolean consumed = isDragConsumed.element;
                NodeIterator iterator = new NodeSetIterator(interestedNodes);
                while (iterator.hasNext()) {
                    ((DragDropNode) iterator.next()).markStarted();
                }
                return consumed;
            }
            case 2:
                root.onMove(dragAndDropEvent);
                return false;
            case 3:
                return root.onDrop();
            case 4: {
                SelectorFunction endVisitor = new SelectorFunction(dragAndDropEvent, (byte) 19);
                if (endVisitor.invoke(root) == continueTraversal) {
                    TraversalUtils.traverseDescendants(root, endVisitor);
                }
                // Emptying the set on end keeps nodes from one drag out of the next drag's start.
                interestedNodes.clear();
                return false;
            }
            case 5:
                root.onEntered();
                return false;
            case 6:
                root.onExited();
                return false;
            default:
                return false;
        }
    }
}
