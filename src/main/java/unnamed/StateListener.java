/*
 * Handles focus entering and leaving a `View` that sits inside an interop focus node. Kind 0 runs
 * on entry: if the view lacks focus, it asks the view to take focus in the transition's direction,
 * and cancels the transition on failure. Every other kind runs on exit. If the view has focus, it
 * searches the host view for the next focus target. A target inside the view takes focus and
 * cancels the transition. Otherwise the host view takes focus. If the host refuses, an
 * illegal-state report is made and `null` is returned instead of `Unit`.
 */
package unnamed;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/* Handle focus actions for a contained view based on changes in focus state reported by the view. */
public final class StateListener extends Lambda implements Function1 {

	public final InteropFocusNode node;
	public final byte kind;

	public StateListener(InteropFocusNode view, byte kind) {
		super(1);
		this.kind = kind;
		this.node = view;
	}

	@Override public Object invoke(Object o) {
		FocusTransitionScope state = kind == 0 ? (FocusTransitionScope) o : (FocusTransitionScope) o;
		switch (kind) {

		case 0: {
			final View interopView = ViewUtils.getInteropView(this.node);
			if (!interopView.isFocused() && !interopView.hasFocus()) {

				final FocusOwner focusOwner = ((OwnerView) FocusModifiers.requireOwner(this.node)).getFocusOwner();

				final View view = HostViews.requireHostView(this.node);

				// These are the interop view's bounds relative to the host. They guide where focus
				// lands inside the view.
				Rect rect = ViewUtils.getRelativeBounds(focusOwner, view, interopView);

				boolean result = FocusInterop.requestInteropFocus(interopView, FocusInterop.toAndroidDirection(state.direction), rect);

				// A refused request cancels the transition, so focus stays where it was.
				if (!result) {
					state.cancelled = true;
				}
			}

			break;
		}

		default: {
			View view = ViewUtils.getInteropView(this.node);
			// When the view does not hold focus, nothing is done.
			if(!view.hasFocus()) {
			} else {
				final FocusOwner focusCaptor = ((OwnerView) FocusModifiers.requireOwner(this.node)).getFocusOwner();

				final View previousView = HostViews.requireHostView(this.node);

				if (view instanceof ViewGroup) {

					final Rect newBounds = ViewUtils.getRelativeBounds(focusCaptor, previousView, view);
					final Integer oppositeDirection = FocusInterop.toAndroidDirection(state.direction);
					int direction;

					// With no Android equivalent for the direction, the search defaults to
					// `FOCUS_DOWN`.
					if(oppositeDirection == null){
						direction = View.FOCUS_DOWN;
					} else {
						direction = oppositeDirection;
					}

					final FocusFinder focusFinder = FocusFinder.getInstance();

					final View softInputView = this.node.focusedChild;

					// When the node tracks a focused child, the search starts from that child;
					// otherwise it starts from the view's bounds rectangle.
					View candidate = softInputView != null ?
						focusFinder.findNextFocus((ViewGroup) previousView, softInputView, direction) :
						focusFinder.findNextFocusFromRect((ViewGroup) previousView, newBounds, direction);

					// No candidate, or one outside the interop view's parent chain, means focus
					// leaves the view and goes to the host.
					if (candidate == null || !ViewUtils.isInSameParentChain(view, candidate)) {
						if(previousView.requestFocus()) {
							return Unit.INSTANCE;
						}

						CastLogHelper.illegalState("host view did not take focus");
						return null;
					}
					
					candidate.requestFocus(direction, newBounds);

					// Focus has moved within the interop view, so the transition is cancelled.
					state.cancelled = true;

				} else if(previousView.requestFocus()){
						// A non-group view has no children to move to, so focus goes straight to
						// the host.
						return Unit.INSTANCE;
				} else {
				CastLogHelper.illegalState("host view did not take focus");
					return null;
				}
			}
		}
	}

	return Unit.INSTANCE;

	}
}
