/*
 * Accessibility delegate that fills in the AccessibilityNodeInfo for a view embedded in a
 * semantics tree. After the original delegate runs, it may hide the node. It then points the
 * node's parent at the nearest ancestor that carries semantics, or at the host, and copies any
 * traversal-before and traversal-after targets from the owner's accessibility state.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class SemanticsAccessibilityDelegate extends AccessibilityDelegateBase {
    public final AndroidOwner owner;
    public final UiNode node;
    public final AndroidOwner ownerParent;

    public SemanticsAccessibilityDelegate(AndroidOwner owner, UiNode node, AndroidOwner ownerParent) {
        super();
        this.owner = owner;
        this.node = node;
        this.ownerParent = ownerParent;
    }

    @Override
    public final void onInitializeNodeInfo(View view, InfoWrapper wrapper) {
        AccessibilityNodeInfo info = wrapper.info;
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info);
        AndroidOwner owner = this.owner;
        AccessibilityState state = owner.accessibilityState;
        // While the accessibility state reports active, the node is marked as not visible to the
        // user.
        if (state.isActive()) {
            info.setVisibleToUser(false);
        }

        UiNode node = this.node;
        UiNode parent = node.getParent();
        Integer parentId;
        // Find the nearest ancestor that carries semantics.
        while (true) {
            parentId = null;
            if (parent == null) {
                parent = null;
                break;
            }

            // An ancestor qualifies when its nodes report has(8); the loop climbs until one does
            // or until it passes the top, which leaves parent null.
            if (parent.nodes.has(8)) {
                break;
            }

            parent = parent.getParent();
        }

        if (parent != null) {
            parentId = parent.id;
        }
        // The semantics root and a missing ancestor both map to -1, the id AccessibilityNodeInfo
        // treats as the host view itself; for example, with root id 1 an ancestor id of 1 becomes
        // -1, while an ancestor id of 7 stays 7.
        if (parentId != null) {
            int rootId = owner.getSemanticsOwner().getRootNode().id;
            if (parentId.intValue() == rootId) {
                parentId = -1;
            }
        } else {
            parentId = -1;
        }

        int virtualParentId = wrapper.parentId = parentId;
        AndroidOwner host = this.ownerParent;
        info.setParent(host, virtualParentId);
        int id = node.id;
        int before = state.traversalBefore.get(id);
        // A value of -1 means there is no target; otherwise an id that is also an embedded Android
        // view is linked as that view, and any other id is linked as a virtual child of the host.
        if (before != -1) {
            AndroidViewHost viewHost = ViewLookup.find(owner.getAndroidViewsHandler$ui_release(), before);
            if (viewHost != null) {
                info.setTraversalBefore(viewHost);
            } else {
                info.setTraversalBefore(host, before);
            }
            owner.applyTraversal(id, info, state.beforeKey);
        }

        int after = state.traversalAfter.get(id);
        if (after != -1) {
            AndroidViewHost viewHost = ViewLookup.find(owner.getAndroidViewsHandler$ui_release(), after);
            if (viewHost != null) {
                info.setTraversalAfter(viewHost);
            } else {
                info.setTraversalAfter(host, after);
            }
            owner.applyTraversal(id, info, state.afterKey);
        }
    }
}
