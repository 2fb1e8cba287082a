/*
 * Turns touches on a view into either a downward drag that dismisses or a left or right swipe that
 * runs an action, and animates the target back when neither completes. onTouch feeds each event to
 * handleTouch, which passes single-pointer events to a GestureDetector and tracks direction,
 * origin and animation flags across the gesture. onTouch then decides whether to consume the event
 * and, once per gesture, sends the view a cancel. Horizontal swipes stay off until setActions
 * supplies actions, and no event is consumed until enable has been called.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bravazo.skyfolio.VideoActivity;

import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class SwipeDismissListener implements View.OnTouchListener {
    public final float dismissDistance;
    public final float maxOffset;
    public final float dismissThreshold;
    public final Ref.ObjectRef gestureHolder;
    public final View targetView;
    public final View contentView;
    public int swipeDirection;
    public int lockedDirection;
    public float originX;
    public float originY;
    public float originAlpha;
    public float downX;
    public float downY;
    public final float touchSlop;
    public boolean moved;
    public boolean blocked;
    public boolean animating;
    public boolean restoreAnimating;
    public boolean startedFromHandle;
    public boolean intercepted;
    public boolean multiTouch;
    public boolean enabled;
    public final Function0 onRequestDismiss;
    public final Function0 onCancelled;
    public final Function0 isDragEnabled;
    public final Function0 onDismissRight;
    public Function0 confirmSwipe;
    public Function0 leftAction;
    public Function0 rightAction;
    public Function0 leftAllowed;
    public Function0 rightAllowed;

    public SwipeDismissListener(Context context, View contentView, Function0 onCancelled, Function0 canDrag, View dragHandle, Function0 onRequestDismiss, Function0 onDismissRight, float dismissThreshold) {
        // 80 dp in pixels; at density 2.0 this is 160 px. An unlocked horizontal release must
        // travel at least this far to fire its action.
        this.dismissDistance = context.getResources().getDisplayMetrics().density * 80;
        // 48 dp in pixels; it caps how far the target moves when the swipe direction is not
        // allowed.
        this.maxOffset = context.getResources().getDisplayMetrics().density * 48;
        // Movement smaller than this on both axes does not choose a direction.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.originAlpha = 1f;
        // The default always confirms, so finishSwipe dismisses unless this is replaced.
        this.confirmSwipe = () -> Boolean.TRUE;
        Objects.requireNonNull(contentView);
        this.contentView = contentView;
        this.onCancelled = onCancelled;
        this.isDragEnabled = canDrag;
        this.targetView = dragHandle;
        this.onDismissRight = onDismissRight;
        this.onRequestDismiss = onRequestDismiss;
        this.dismissThreshold = dismissThreshold;
        Ref.ObjectRef holder = new Ref.ObjectRef();
        // The detector lives in an ObjectRef and sees every single-pointer event before this
        // class's own handling.
        holder.element = new GestureDetector(context, new GestureListener(this, (byte) 2), null);
        this.gestureHolder = holder;
    }

    public SwipeDismissListener(VideoActivity activity, View contentView, Function0 onCancelled, Function0 canDrag, View dragHandle) {
        // 224 is an int, so this call resolves to the int-mask constructor, not the float one.
        // Since 224 is 0xE0, it includes both 0x20 and 0x40, which nulls both optional callbacks
        // and fixes the drag threshold at 300.
        this(activity, contentView, onCancelled, canDrag, dragHandle, (Function0) null, (Function0) null, 224);
    }

    // Bits 0x20 and 0x40 of the mask drop the matching optional callback.
    public SwipeDismissListener(Context context, View contentView, Function0 onCancelled, Function0 canDrag, View dragHandle, Function0 onRequestDismiss, Function0 onDismissRight, int defaultsMask) {
        // Every construction through this overload uses a downward dismiss threshold of 300 px.
        this(context, contentView, onCancelled, canDrag, dragHandle, (defaultsMask & 0x20) != 0 ? null : onRequestDismiss, (defaultsMask & 0x40) != 0 ? null : onDismissRight, 300f);
    }

    public final boolean isSwipeAllowed(int direction) {
        // Direction 2 consults leftAllowed and any other value consults rightAllowed. A null
        // predicate counts as allowed.
        Function0 invokable = direction == 2 ? this.leftAllowed : this.rightAllowed;
        return invokable == null || (Boolean) invokable.invoke();
    }

    /**
     * A null action keeps the move handler from ever choosing that direction.
     */
    public final void setActions(Function0 leftAction, Function0 rightAction, Function0 leftAllowed, Function0 rightAllowed) {
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        this.leftAllowed = leftAllowed;
        this.rightAllowed = rightAllowed;
    }

    // Directions: 1 = drag down, 2 = swipe left, 3 = swipe right.
    public final void handleTouch(MotionEvent ev) {
        int actionMasked = ev.getActionMasked();
        int direction = 0;
        // A new first finger clears the multi-touch and blocked flags, so each gesture starts
        // fresh.
        if (actionMasked == 0) {
            this.multiTouch = false;
            this.blocked = false;
        }
        View target = this.targetView;
        // A second pointer, or more than one pointer, falls through to the multi-touch reset at
        // the end.
        if (actionMasked != 5 && ev.getPointerCount() <= 1) {
            // Once a second finger has appeared, the gesture is ignored until UP or CANCEL clears
            // the flag.
            if (this.multiTouch) {
                if (actionMasked == 1 || actionMasked == 3) {
                    this.multiTouch = false;
                    this.startedFromHandle = false;
                    this.swipeDirection = 0;
                    this.lockedDirection = 0;
                }
                return;
            }
            ((GestureDetector) this.gestureHolder.element).onTouchEvent(ev);
            if (target == null) {
                return;
            }
            int touchAction = ev.getActionMasked();
            // DOWN is ignored while a fling or dismiss animation runs. Otherwise it records the
            // raw start point and samples once whether a downward drag may start.
            if (touchAction == 0) {
                this.moved = false;
                if (this.animating) {
                    return;
                }
                this.downX = ev.getRawX();
                this.downY = ev.getRawY();
                this.startedFromHandle = (Boolean) this.isDragEnabled.invoke();
                this.swipeDirection = 0;
                this.lockedDirection = 0;
                boolean wasRestoring = this.restoreAnimating;
                target.animate().cancel();
                this.restoreAnimating = false;
                // If a glide back was interrupted, the target jumps to the saved origin. Recording
                // its mid-flight translation instead would drift the origin with each
                // interruption.
                if (wasRestoring) {
                    target.setTranslationX(this.originX);
                    target.setTranslationY(this.originY);
                    target.setAlpha(this.originAlpha);
                    return;
                }
                this.originX = target.getTranslationX();
                this.originY = target.getTranslationY();
                this.originAlpha = target.getAlpha();
                return;
            }
            float limit = this.dismissThreshold;
            if (touchAction == 1) {
                if (!this.animating && !this.blocked) {
                    float dx = ev.getRawX() - this.downX;
                    float dy = ev.getRawY() - this.downY;
                    // Example with a limit of 300: a downward drag released at dy 320 dismisses.
                    // At dy 200 it falls through, skips the horizontal branch because the
                    // direction is 1, and glides back.
                    if (this.swipeDirection == 1 && this.startedFromHandle && (Boolean) this.isDragEnabled.invoke() && dy >= limit) {
                        finishSwipe();
                    } else {
                        int swipe = this.lockedDirection;
                        // Without a locked direction, the final sign of dx decides between left
                        // and right, so a swipe that reversed is judged by where it ended.
                        if (swipe == 0) {
                            swipe = this.swipeDirection;
                            if ((swipe == 2 || swipe == 3) && dx != 0.0f) {
                                swipe = dx < 0.0f ? 2 : 3;
                            }
                        }
                        boolean flung = false;
                        if (swipe == 2 || swipe == 3) {
                            float delta = Math.max(0.0f, swipe == 2 ? -dx : dx);
                            // A locked direction fires regardless of distance. Otherwise, with
                            // dismissDistance 160, dx of -170 fires a left action and -100 does
                            // not.
                            if (this.lockedDirection == swipe || delta >= this.dismissDistance) {
                                Function0 swipeAction = swipe == 2 ? this.leftAction : this.rightAction;
                                if (swipeAction != null && isSwipeAllowed(swipe)) {
                                    this.animating = true;
                                    // The fling slides the target one full width toward the swipe
                                    // side over 120 ms, and the end action then runs the chosen
                                    // action.
                                    float offset = swipe == 2 ? -(float) target.getWidth() : target.getWidth();
                                    target.animate().cancel();
                                    this.restoreAnimating = false;
                                    target.animate().translationX(this.originX + offset).translationY(this.originY).alpha(this.originAlpha).setDuration(120L).withEndAction(new DispatchTask6(swipeAction, this, target, (byte) 29));
                                    flung = true;
                                }
                            }
                        }
                        if (!flung && (this.swipeDirection != 0 || this.lockedDirection != 0)) {
                            animateBack(target, true);
                        }
                    }
                }
                // Every UP clears direction state and the blocked flag, whether or not anything
                // fired.
                this.startedFromHandle = false;
                this.swipeDirection = 0;
                this.lockedDirection = 0;
                this.blocked = false;
                return;
            }
            if (touchAction == 2) {
                if (this.animating) {
                    return;
                }
                // If dragging was turned off mid-drag, the downward drag is abandoned and the
                // target glides back.
                if (this.swipeDirection == 1 && !(Boolean) this.isDragEnabled.invoke()) {
                    this.startedFromHandle = false;
                    animateBack(target, true);
                    this.swipeDirection = 0;
                    return;
                }
                float dx = ev.getRawX() - this.downX;
                float dy = ev.getRawY() - this.downY;
                int current = this.swipeDirection;
                if (current == 0) {
                    float ax = Math.abs(dx);
                    float ay = Math.abs(dy);
                    if (Math.max(ax, ay) < this.touchSlop) {
                        return;
                    }
                    // Example with a touchSlop of 16: dx -30 and dy 10 picks left when leftAction
                    // is set. If no direction qualifies, the next move tries again.
                    if (ax > ay && dx < 0.0f && this.leftAction != null) {
                        direction = 2;
                    } else if (ax > ay && dx > 0.0f && this.rightAction != null) {
                        direction = 3;
                    } else if (ay >= ax && dy > 0.0f && this.startedFromHandle && (Boolean) this.isDragEnabled.invoke()) {
                        direction = 1;
                    }
                    this.swipeDirection = direction;
                    current = direction;
                } else if ((current == 2 || current == 3) && dx != 0.0f) {
                    direction = dx < 0.0f ? 2 : 3;
                    if ((direction == 2 ? this.leftAction : this.rightAction) != null) {
                        this.swipeDirection = direction;
                        current = direction;
                    }
                }
                if (current != 0) {
                    this.moved = true;
                }
                if (current == 1) {
                    float distance = Math.max(0.0f, dy);
                    float progress = Math.min(1.0f, distance / limit);
                    target.setTranslationX(this.originX);
                    // The target trails the finger at 85 percent and fades up to 45 percent at the
                    // threshold. With a limit of 300 and dy 150, it moves 127.5 px and alpha
                    // becomes 0.775 of the origin alpha.
                    target.setTranslationY((0.85f * distance) + this.originY);
                    target.setAlpha(this.originAlpha * (1.0f - (progress * 0.45f)));
                    return;
                }
                if (current == 2 || current == 3) {
                    float delta;
                    if (current == 2) {
                        delta = Math.max(0.0f, -dx);
                    } else {
                        delta = Math.max(0.0f, dx);
                    }
                    int d = this.swipeDirection;
                    // An allowed swipe follows the finger at 85 percent. A disallowed one shows 18
                    // percent resistance capped at maxOffset; 100 px becomes 18 px, and at density
                    // 2 the 96 px cap is reached near 533 px.
                    float translation = isSwipeAllowed(d) ? delta * 0.85f : Math.min(this.maxOffset, delta * 0.18f);
                    target.setTranslationX((d == 2 ? -1.0f : 1.0f) * translation + this.originX);
                    target.setTranslationY(this.originY);
                    target.setAlpha(this.originAlpha);
                    return;
                }
                return;
            }
            if (touchAction == 3) {
                // CANCEL snaps the target back with no animation and clears the gesture state.
                if (!this.animating && this.swipeDirection != 0) {
                    animateBack(target, false);
                }
                this.startedFromHandle = false;
                this.swipeDirection = 0;
                this.lockedDirection = 0;
                this.blocked = false;
            }
            return;
        }
        // Reached on a second pointer: any partial drag snaps back and the gesture is abandoned.
        this.multiTouch = true;
        if (target != null && !this.animating && this.swipeDirection != 0) {
            animateBack(target, false);
        }
        this.moved = false;
        this.startedFromHandle = false;
        this.swipeDirection = 0;
        this.lockedDirection = 0;
    }

    public final void finishSwipe() {
        boolean canDrag = (Boolean) this.isDragEnabled.invoke();
        View target = this.targetView;
        // If dragging became disabled, the target glides back instead of dismissing.
        if (!canDrag) {
            if (target != null) {
                animateBack(target, true);
            }
            return;
        }
        if (!(Boolean) this.confirmSwipe.invoke()) {
            // A refused confirmation blocks this gesture's UP handling until the next DOWN, snaps
            // the target back and reports onCancelled.
            this.blocked = true;
            if (target != null) {
                animateBack(target, false);
            }
            this.onCancelled.invoke();
            return;
        }
        // animating stays true from here, so later DOWN and MOVE events are ignored while the
        // dismiss plays.
        this.animating = true;
        if (target == null) {
            // With no target, only contentView fades to 0.4 alpha over 120 ms before the end
            // action runs.
            this.contentView.animate().alpha(0.4f).setDuration(120L).withEndAction(new SwipeRunnable(this, (byte) 1));
            return;
        }
        target.animate().cancel();
        this.restoreAnimating = false;
        // The target slides down by its own height and fades to 0.4 alpha over 120 ms before the
        // end action runs.
        target.animate().translationX(this.originX).translationY(this.originY + target.getHeight()).alpha(0.4f).setDuration(120L).withEndAction(new DismissEndAction(this, target, (byte) 0));
    }

    public final void animateBack(View contentview, boolean animating) {
        // Any running animation is cancelled first, so two animations never fight over the same
        // properties.
        contentview.animate().cancel();
        this.restoreAnimating = false;
        contentview.setVisibility(View.VISIBLE);
        if (animating) {
            // restoreAnimating marks the 160 ms glide, so a DOWN during it snaps straight to the
            // origin.
            this.restoreAnimating = true;
            contentview.animate().translationX(this.originX).translationY(this.originY).alpha(this.originAlpha).setDuration(160L).withEndAction(new SwipeRunnable(this, (byte) 0));
            return;
        }
        contentview.setTranslationX(this.originX);
        contentview.setTranslationY(this.originY);
        contentview.setAlpha(this.originAlpha);
    }

    public final void enable() {
        this.enabled = true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        // These calls throw NullPointerException on a null view or event.
        v.getClass();
        ev.getClass();
        boolean on;
        if (ev.getActionMasked() == 0) {
            this.intercepted = false;
        }
        handleTouch(ev);
        // Events are consumed only after enable has been called, and then only while a drag has
        // moved, an animation runs, or the gesture was already taken.
        if (this.enabled && (this.moved || this.animating || this.intercepted)) {
            on = true;
        } else {
            on = false;
        }
        if (on && !this.intercepted) {
            // The first time a gesture is taken after DOWN, the view gets a copy marked
            // ACTION_CANCEL so it stops tracking the touch it had been seeing. The copy is
            // recycled straight after.
            if (ev.getActionMasked() != 0) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                v.onTouchEvent(cancel);
                cancel.recycle();
            }
            this.intercepted = true;
        }
        // UP and CANCEL end the gesture, so the next one starts without the consumed mark.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            this.moved = false;
            this.intercepted = false;
        }
        if (on) {
            return true;
        }
        // Events that are not consumed go to the view's own touch handling, keeping its normal
        // clicks working.
        return v.onTouchEvent(ev);
    }
}
