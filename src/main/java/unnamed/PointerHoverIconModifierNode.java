/*
 * Sets the system pointer icon while the pointer hovers over this node. A main-pass event of type
 * 4 marks hover as active and applies an icon unless the descendant visitor clears its flag. Type
 * 5 events, detach, reset, density changes and observed-read changes undo it. resolveIcon prefers
 * an ancestor's non-null icon over this node's own, and resetHoverIcon hands control back to an
 * ancestor or falls back to the default icon.
 */
package unnamed;

import android.os.Build;

import java.util.Collection;
import java.util.List;

public final class PointerHoverIconModifierNode extends BaseFragment implements PointerInputNode, KeyedTraversalNode, LocalConsumerNode {
    /**
     * True between a type 4 event and the next reset. resetHoverIcon does nothing while it is
     * false.
     */
    public boolean hoverActive;
    public SystemHoverIcon hoverIcon;

    @Override
    public final long getShareKey() {
        return HitBounds.NONE;
    }

    @Override
    public final void onCancelPointerInput() {
    }

    @Override
    public final void onDensityChange() {
        resetHoverIcon();
    }

    @Override
    public final void onObservedReadsChanged() {
        resetHoverIcon();
    }

    @Override
    public final boolean sharePointerInputWithSiblings() {
        return false;
    }

    @Override
    public final void onDetach() {
        resetHoverIcon();
        // The reset runs before the base detach, so resetHoverIcon checks isAttached before
        // super.onDetach is called.
        super.onDetach();
    }

    public final void resolveIcon() {
        ObjectRef ancestorRef = new ObjectRef();
        TraversableNodes.traverseAncestors(this, new HoverAncestorVisitor(ancestorRef));
        PointerHoverIconModifierNode ancestorNode = (PointerHoverIconModifierNode) ancestorRef.element;
        SystemHoverIcon icon;
        // An ancestor without an icon does not block; this node's own icon is used instead.
        if (ancestorNode == null || (icon = ancestorNode.hoverIcon) == null) {
            icon = this.hoverIcon;
        }
        setPointerIcon(icon);
    }

    @Override
    public final Object getDebugName() {
        return "androidx.compose.ui.input.pointer.PointerHoverIcon";
    }

    public final void setPointerIcon(HoverIconType iconType) {
        PointerIconService iconService = (PointerIconService) ModifierNodeLocals.currentValueOf(this, CompositionLocals.POINTER_ICON_SERVICE);
        if (iconService != null) {
            ViewPointerIconService viewIconService = (ViewPointerIconService) iconService;
            // A null icon type means the default icon.
            if (iconType == null) {
                iconType = DefaultHoverIcon.INSTANCE;
            }
            // Below API 24 no icon is set.
            if (Build.VERSION.SDK_INT >= 24) {
                PointerIconApi24.INSTANCE.setPointerIcon(viewIconService.view, iconType);
            }
        }
    }

    @Override
    public final void onPointerEvent(PointerEventData event, EventPass pass, long boundsSize) {
        EventPass mainPass = EventPass.Main;
        // Events on any pass other than Main return at once.
        if (pass != mainPass) {
            return;
        }
        List changes = event.changes;
        int size = ((Collection) changes).size();
        int i = 0;
        // Changes of type 3 and 4 are skipped; the first other change decides.
        while (i < size) {
            // The event type decides, not the change; the loop only checks that some change has a
            // type other than 3 or 4. An event whose changes are all of type 3 or 4 is ignored.
            int changeType = ((PointerChange) changes.get(i)).type;
            if (changeType == 3 || changeType == 4) {
                i++;
                continue;
            }
            int eventType = event.type;
            if (eventType == 4) {
                this.hoverActive = true;
                updateIconIfNeeded();
                return;
            }
            // Event types other than 4 and 5 leave the state unchanged.
            if (eventType == 5) {
                resetHoverIcon();
            }
            return;
        }
    }

    @Override
    public final void onReset() {
        resetHoverIcon();
    }

    public final void updateIconIfNeeded() {
        BooleanRef booleanRef = new BooleanRef();
        booleanRef.element = true;
        // If the visitor leaves the flag true, this node resolves and sets the icon. If the
        // visitor clears it, nothing is set here.
        TraversableNodes.traverseDescendants(this, new DescendantFlagVisitor(booleanRef, (byte) 2));
        if (booleanRef.element) {
            resolveIcon();
        }
    }

    public final void resetHoverIcon() {
        if (!this.hoverActive) {
            return;
        }
        this.hoverActive = false;
        // A detached node only clears the flag.
        if (isAttached()) {
            ObjectRef ancestorRef = new ObjectRef();
            TraversableNodes.traverseAncestors(this, new NodeRefVisitor(ancestorRef, (byte) 1));
            PointerHoverIconModifierNode ancestorNode = (PointerHoverIconModifierNode) ancestorRef.element;
            if (ancestorNode != null) {
                // The ancestor resolves its icon against its own ancestors and sets it in place of
                // this node's icon.
                ancestorNode.resolveIcon();
            } else {
                setPointerIcon(null);
            }
        }
    }
}
