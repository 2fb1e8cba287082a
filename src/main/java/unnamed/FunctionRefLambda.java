/*
 * A Kotlin function reference whose invoke runs one of three behaviours, chosen by the kind byte
 * set at construction. Kind 0 treats the receiver as a View: it marks the view for content capture
 * on API 30 and up, and on API 29 and up wraps the view's content capture session if it has one.
 * Kind 1 reports whether the current thread's name starts with the Firebase blocking-thread
 * prefix. Any other kind treats the receiver as a FocusTarget, sends pending focus states to its
 * listeners, and then clears its pending sets and its scheduled flag.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FunctionRefLambda extends FunctionReferenceImpl implements Function0 {
    /**
     * Selects the branch in invoke: 0 for the view case, 1 for the thread-name check, and any
     * other value for focus dispatch.
     */
    public final byte kind;

    /**
     * Hands FunctionReferenceImpl arity 0, the ThreadCheckProvider instance as receiver, and the
     * isBlockingThread name and signature, and sets kind 1 so that invoke runs the thread-name
     * check.
     */
    public FunctionRefLambda() {
        super(0, ThreadCheckProvider.instance, ThreadChecker.class, "isBlockingThread", "isBlockingThread()Z", 0);
        this.kind = 1;
    }

    /**
     * Passes the reference metadata to FunctionReferenceImpl unchanged. The receiver must have the
     * type that the branch chosen by b casts it to.
     */
    public FunctionRefLambda(int i, Object obj, Class cls, String str, String str2, int i2, byte b) {
        super(i, obj, cls, str, str2, i2);
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                View view = (View) this.receiver;
                // The content-capture mark needs API 30, while the session lookup below needs only
                // API 29, so on API 29 the session is still fetched without the mark.
                if (Build.VERSION.SDK_INT >= 30) {
                    MediaStoreHelper2.setContentCaptureImportant(view);
                }
                if (Build.VERSION.SDK_INT < 29) {
                    return null;
                }
                // Returns null when the view has no session, and otherwise a ContentCaptureWrapper
                // that pairs the session with the view.
                ContentCaptureSession contentCaptureSession = MediaLocations.getContentCaptureSession(view);
                if (contentCaptureSession != null) {
                    return new ContentCaptureWrapper(contentCaptureSession, view);
                }
                return null;
            }
            case 1: {
                String name = Thread.currentThread().getName();
                return StringChecks.startsWith(name, "Firebase Blocking Thread #", false);
            }
            default: {
                FocusTarget focusTarget = (FocusTarget) this.receiver;
                // targets is checked for the focused node before its state is computed, and
                // listeners holds the ChangeListeners still waiting for a state. Both sets are
                // emptied at the end.
                FlowListener flowListener = focusTarget.targets;
                FlowListener flowListener2 = focusTarget.listeners;
                NodeOwner nodeOwner = focusTarget.owner;
                FocusHolder2 focusHolder2 = nodeOwner.focusNode;
                FocusStatus focusState = FocusStatus.Inactive;
                if (focusHolder2 == null) {
                    // No focused node: every pending listener becomes inactive
                    Object[] elements = flowListener2.elements;
                    // The listener set is scanned by its metadata: each long packs eight control
                    // bytes, one per slot, and a byte below 128 marks a slot whose element at
                    // index group*8+slot is notified.
                    long[] metadata = flowListener2.metadata;
                    // The scan stops at metadata.length - 2, so a table with fewer than two longs
                    // is skipped entirely.
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            // Skip groups whose slots are all empty or deleted
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                // count is 8 for each group before lastIndex and 7 at lastIndex.
                                // Before it, group - lastIndex is negative, its complement is
                                // non-negative and shifting it right by 31 gives 0. At lastIndex
                                // the complement is -1, which shifts to 1.
                                int count = 8 - (~(group - lastIndex) >>> 31);
                                for (int slot = 0; slot < count; slot++) {
                                    if ((slots & 0xffL) < 128L) {
                                        ((ChangeListener) elements[(group << 3) + slot]).onChange(focusState);
                                    }
                                    slots >>= 8;
                                }
                                // A short count happens only on the last group, so the scan ends
                                // there.
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (group == lastIndex) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (focusHolder2.isAttached()) {
                    // A focused node that is pending in targets has its focus invalidated before
                    // its current state is computed.
                    if (flowListener.contains(focusHolder2)) {
                        focusHolder2.invalidateFocus();
                    }
                    FocusStatus computeFocusState = focusHolder2.computeFocusState();
                    if (!focusHolder2.getNode().isAttached()) {
                        NodeAssertions.fail("visitAncestors called on an unattached node");
                    }
                    BaseFragment node = focusHolder2.getNode();
                    LayoutTreeNode layoutNode = NodeUtils.findLayoutNode(focusHolder2);
                    int focusTargetCount = 0;
                    // Walk up the ancestors, notifying listeners between the focused node and the root
                    while (layoutNode != null) {
                        // A layout node's chain is searched only when its head's aggregate kind
                        // set has bit 0x400 or 0x1000. Within the chain, nodes with neither bit
                        // are passed over.
                        if ((((BaseFragment) layoutNode.nodes.head).getAggregateChildKindSet$ui_release() & 0x1400) != 0) {
                            for (; node != null; node = node.getParent$ui_release()) {
                                if ((node.getKindSet$ui_release() & 0x1400) != 0) {
                                    if ((node.getKindSet$ui_release() & 0x400) != 0) {
                                        // Counts the nodes carrying bit 0x400 met so far, the
                                        // focused node included. A listener reached while the
                                        // count is at most 1 gets the computed state, and one
                                        // reached after a second such node gets ActiveParent.
                                        focusTargetCount++;
                                    }
                                    if (node instanceof ChangeListener && flowListener2.contains(node)) {
                                        if (focusTargetCount <= 1) {
                                            ((ChangeListener) node).onChange(computeFocusState);
                                        } else {
                                            ((ChangeListener) node).onChange(FocusStatus.ActiveParent);
                                        }
                                        // Removing the notified listener keeps the final sweep
                                        // from also sending it Inactive.
                                        flowListener2.remove(node);
                                    }
                                }
                            }
                        }
                        layoutNode = layoutNode.getParent();
                        if (layoutNode != null) {
                            ModifierChain nodes = layoutNode.nodes;
                            if (nodes != null) {
                                // The walk resumes at the parent's chain tail and climbs with
                                // getParent$ui_release.
                                node = (TailNode) nodes.tail;
                                continue;
                            }
                        }
                        node = null;
                    }
                    // Listeners not reached above become inactive
                    Object[] elements = flowListener2.elements;
                    long[] metadata = flowListener2.metadata;
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                int count = 8 - (~(group - lastIndex) >>> 31);
                                for (int slot = 0; slot < count; slot++) {
                                    if ((slots & 0xffL) < 128L) {
                                        ((ChangeListener) elements[(group << 3) + slot]).onChange(focusState);
                                    }
                                    slots >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (group == lastIndex) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                // Focus is cleared when no node is focused or when the root computes Inactive.
                if (nodeOwner.focusNode == null || nodeOwner.root.computeFocusState() == focusState) {
                    nodeOwner.clearFocus();
                }
                // Runs on every path through this branch, including when the focused node is
                // detached and no listener is notified.
                flowListener.clear();
                flowListener2.clear();
                focusTarget.isScheduled = false;
                return UnitValue.INSTANCE;
            }
        }
    }
}
