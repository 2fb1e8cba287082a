/*
 * Supplies accessibility data and actions for one of two hosts, chosen by the variant byte.
 * Variant 0 wraps a bottom sheet dialog and exposes a dismiss action only while the dialog is
 * cancelable. Variant 1 wraps a pager view and reports paging as scrolling: it is scrollable when
 * the adapter has more than one page, and forward or backward scroll actions move one page. Each
 * method casts the host to the type its variant expects.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityBridge extends AccessibilityDelegateBase {
    /**
     * Picks the host type: 0 means the host must be a BottomSheetDialog, and 1 means a PagerView.
     * Any other value is treated as a pager in the node info and action methods, but not in event
     * setup. A host of the wrong type makes the cast throw ClassCastException.
     */
    public final byte variant;
    public final KeyEvent.Callback host;

    public AccessibilityBridge(KeyEvent.Callback host, byte variant) {
        this.variant = variant;
        this.host = host;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Only variant 1 adds pager details; every other variant gets just the base event setup.
        switch (this.variant) {
            case 1: {
                PagerView obj = (PagerView) this.host;
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName(PagerView.class.getName());
                PageAdapter adapter = obj.adapter;
                // With a null adapter or a single page the event is not scrollable; for example, 3
                // pages gives true and 1 page gives false.
                accessibilityEvent.setScrollable((adapter != null ? adapter.getCount() > 1 : false));
                // For scroll events the current page is reported as both the from index and the to
                // index, together with the total page count.
                if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
                    PageAdapter scrolledAdapter = obj.adapter;
                    if (scrolledAdapter != null) {
                        accessibilityEvent.setItemCount(scrolledAdapter.getCount());
                        accessibilityEvent.setFromIndex(obj.currentItem);
                        accessibilityEvent.setToIndex(obj.currentItem);
                    }
                }
                return;
            }
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        switch (this.variant) {
            case 0: {
                AccessibilityNodeInfo info = nodeInfo.info;
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info);
                // A cancelable dialog gets the dismiss action and the dismissable flag. A
                // non-cancelable one has the flag set to false, so the node never claims it can be
                // dismissed.
                if (((BottomSheetDialog) this.host).cancelable) {
                    nodeInfo.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
                    info.setDismissable(true);
                } else {
                    info.setDismissable(false);
                }
                return;
            }
            // Applies the same more-than-one-page rule as the event setup, then adds a scroll
            // action only for a direction the pager can actually move in. On the first page only
            // forward is added, and on the last page only backward.
            default: {
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                nodeInfo.setClassName(PagerView.class.getName());
                PagerView obj = (PagerView) this.host;
                boolean scrollable = true;
                PageAdapter adapter = obj.adapter;
                if ((adapter == null || adapter.getCount() <= 1)) {
                    scrollable = false;
                }
                nodeInfo.setScrollable(scrollable);
                if (obj.canScrollHorizontally(1)) {
                    nodeInfo.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
                if (obj.canScrollHorizontally(-1)) {
                    nodeInfo.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                }
                return;
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (this.variant) {
            case 0:
                // Dismiss is acted on only while the dialog is cancelable; in every other case the
                // action goes to the base delegate.
                if (action == AccessibilityNodeInfo.ACTION_DISMISS && ((BottomSheetDialog) this.host).cancelable) {
                    ((BottomSheetDialog) this.host).cancel();
                    return true;
                }
                return super.performAccessibilityAction(view, action, bundle);
            default: {
                PagerView obj = (PagerView) this.host;
                // The base delegate gets the first chance; if it handles the action, the pager is
                // not moved.
                if (super.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
                switch (action) {
                    // 4096 and 8192 are Android's scroll-forward and scroll-backward action ids.
                    // Each one moves exactly one page, so currentItem 2 becomes 3 or 1. The method
                    // returns false when there is no page in that direction.
                    case 4096:
                        if (!obj.canScrollHorizontally(1)) {
                            return false;
                        }
                        obj.setCurrentItem(obj.currentItem + 1);
                        return true;
                    case 8192:
                        if (!obj.canScrollHorizontally(-1)) {
                            return false;
                        }
                        obj.setCurrentItem(obj.currentItem - 1);
                        return true;
                    default:
                        return false;
                }
            }
        }
    }
}
