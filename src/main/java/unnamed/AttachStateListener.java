/*
 * Sets up or releases per-target resources as a view enters or leaves a window, with the type byte
 * choosing both the target's class and the work. On attach, type 0 re-reads the enabled
 * accessibility services and adds its two listeners, type 1 registers component callbacks once,
 * and type 3 removes itself and requests insets; other types do nothing. On detach, types 0 and 1
 * undo that work, types 2 and 7 drop a global layout listener, 4 and 5 drop a touch-exploration
 * listener, 6 removes a pending runnable, 8 may dispose a composition, and the rest release a
 * ViewHost. Types 2, 3, 7 and the default remove this listener after running once.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final byte type;
    public final Object target;

    public AttachStateListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    private final void ignoreAttach(View view) {
    }

    private final void ignoreDetach(View view) {
    }

    private final void ignoreLayout(View view) {
    }

    private final void ignoreInsets(View view) {
    }

    private final void ignoreScroll(View view) {
    }

    private final void ignoreCallbacks(View view) {
    }

    private final void ignoreComposition(View view) {
    }

    private final void ignoreHost(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ComposeAccessibilityDelegate delegate = (ComposeAccessibilityDelegate) target;
                // The service list is re-read on every attach, before the listeners are added, so
                // the delegate starts from the current state.
                delegate.enabledServices = delegate.accessibilityManager.getEnabledAccessibilityServiceList(-1);
                AccessibilityManager accessibilityManager = delegate.accessibilityManager;
                accessibilityManager.addAccessibilityStateChangeListener(delegate.accessibilityStateListener);
                accessibilityManager.addTouchExplorationStateChangeListener(delegate.touchExplorationListener);
                return;
            case 1:
                ComponentCallbacksHolder holder = (ComponentCallbacksHolder) target;
                Context context = view.getContext();
                // The registered flag makes repeated attaches register only once. The application
                // context is used both here and when unregistering, so the same object is removed.
                if (!holder.registered) {
                    context.getApplicationContext().registerComponentCallbacks(holder.componentCallbacks);
                    holder.registered = true;
                    return;
                }
                return;
            case 2:
                return;
            case 3:
                View hostView = (View) target;
                // Removing itself first makes the insets request a one-shot for this listener.
                hostView.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap = TagRegistry.viewMap;
                hostView.requestApplyInsets();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ComposeAccessibilityDelegate delegate = (ComposeAccessibilityDelegate) target;
                delegate.hostView.removeCallbacks(delegate.pendingCallback);
                AccessibilityManager accessibilityManager = delegate.accessibilityManager;
                accessibilityManager.removeAccessibilityStateChangeListener(delegate.accessibilityStateListener);
                accessibilityManager.removeTouchExplorationStateChangeListener(delegate.touchExplorationListener);
                return;
            case 1:
                ComponentCallbacksHolder holder = (ComponentCallbacksHolder) target;
                Context context = view.getContext();
                if (holder.registered) {
                    context.getApplicationContext().unregisterComponentCallbacks(holder.componentCallbacks);
                    holder.registered = false;
                    return;
                }
                return;
            case 2:
                PreDrawHolder preDrawHolder = (PreDrawHolder) target;
                ViewTreeObserver viewTreeObserver = preDrawHolder.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws IllegalStateException on
                    // listener calls, so the view's current observer replaces it before the
                    // removal.
                    if (!viewTreeObserver.isAlive()) {
                        preDrawHolder.treeObserver = view.getViewTreeObserver();
                    }
                    preDrawHolder.treeObserver.removeGlobalOnLayoutListener(preDrawHolder.globalLayoutListener);
                }
                // The layout listener is removed only once, so this attach listener detaches
                // itself too.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 3:
                return;
            case 4:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) target;
                TouchExplorationListener touchExplorationListener = hideBottomViewOnScrollBehavior.h;
                // Runs only when both the listener and the manager exist; clearing the field makes
                // a second detach do nothing.
                if (!(touchExplorationListener == null || hideBottomViewOnScrollBehavior.g == null)) {
                    hideBottomViewOnScrollBehavior.g.removeTouchExplorationStateChangeListener(touchExplorationListener);
                    hideBottomViewOnScrollBehavior.h = null;
                    return;
                }
                return;
            case 5:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) target;
                TouchExplorationListener touchExplorationListener2 = hideViewOnScrollBehavior.c;
                if (!(touchExplorationListener2 == null || hideViewOnScrollBehavior.b == null)) {
                    hideViewOnScrollBehavior.b.removeTouchExplorationStateChangeListener(touchExplorationListener2);
                    hideViewOnScrollBehavior.c = null;
                    return;
                }
                return;
            case 6:
                // Cancels the runnable if it is still queued on the view, so it cannot run after
                // the view has left the window.
                view.removeCallbacks((TaskRunnable4) target);
                return;
            case 7:
                AnchoredMenuPopup anchoredMenuPopup = (AnchoredMenuPopup) target;
                ViewTreeObserver viewTreeObserver2 = anchoredMenuPopup.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        anchoredMenuPopup.treeObserver = view.getViewTreeObserver();
                    }
                    anchoredMenuPopup.treeObserver.removeGlobalOnLayoutListener(anchoredMenuPopup.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            case 8:
                CompositionHost compositionHost = (CompositionHost) target;
                ViewParent parent = compositionHost.getParent();
                ParentPredicate predicate = ParentPredicate.INSTANCE;
                // Walks the ancestors; a tagged ancestor keeps the composition alive
                Iterator it;
                // With no parent, the ancestor walk is empty and the composition is disposed at
                // once.
                if (parent == null) {
                    it = EmptyParentSequence.INSTANCE.iterator();
                } else {
                    it = new FilteredSequence(new DispatchingAction(parent, (byte) 15), predicate).iterator();
                }
                while (it.hasNext()) {
                    ViewParent ancestor = (ViewParent) it.next();
                    if (!(ancestor instanceof View)) {
                        continue;
                    }
                    View parentView = (View) ancestor;
                    Object tag = parentView.getTag(2131362401);
                    Boolean bool = null;
                    if (tag instanceof Boolean) {
                        bool = (Boolean) tag;
                    }
                    // Only a Boolean true tag keeps the composition; a missing tag or a tag of
                    // another type counts as false, so the walk goes on up.
                    if (bool != null ? bool.booleanValue() : false) {
                        return;
                    }
                }
                compositionHost.disposeComposition();
                return;
            default:
                // Covers every type not listed, including 3, and releases the ViewHost with a null
                // argument after this listener is removed.
                view.removeOnAttachStateChangeListener(this);
                ((ViewHost) target).release(null);
                return;
        }
    }
}
