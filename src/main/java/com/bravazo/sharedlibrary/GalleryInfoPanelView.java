/*
 * Frame layout that shares each touch gesture between its own children and a separate content
 * view. The content view gets its own copy of every event in the panel's coordinates. Once a move
 * passes the touch slop, the gesture is locked to one direction for the rest of the gesture. A
 * horizontal drag goes only to the content view, and the panel's children get a single cancel. A
 * vertical drag cancels the content view and stays with the panel's children. The per-gesture
 * fields are reset on each down, up and cancel.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.ActionDispatcher2;

public final class GalleryInfoPanelView extends FrameLayout {

    /**
     * Receives copies of touch events through dispatchToContent; may be null, and then those
     * copies are dropped.
     */
    public TransitionViewPager contentView;
    /**
     * Sees every incoming event first, before any routing decision.
     */
    public ActionDispatcher2 touchListener;

    /**
     * Distance in pixels a finger must move before the gesture direction is decided.
     */
    public final int touchSlop;
    public float downX;
    public float downY;
    /**
     * Set once per gesture when movement first passes the slop; cleared on down, up and cancel.
     */
    public boolean gestureDecided;
    public boolean scrollingHorizontally;
    /**
     * Makes sure the panel's own children get only one cancel per horizontal gesture.
     */
    public boolean cancelSent;

    /**
     * Bit 2 of flags drops the attributes. The one-argument constructor passes 6, so 6 & 2 is
     * nonzero and attrs become null; the two-argument constructor passes 4, so attrs are kept.
     */
    public GalleryInfoPanelView(Context context, AttributeSet attrs, int flags) {
        super(context, (flags & 2) != 0 ? null : attrs, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sends a copy so the content view works on its own event, leaving the original for the
     * panel's own dispatch; the copy is recycled afterwards. No location offset is applied, and
     * the result is false when there is no content view.
     */
    public final boolean dispatchToContent(MotionEvent event) {
        MotionEvent event1 = MotionEvent.obtain(event);

        try {
            View v = this.contentView;
            return v != null ? v.dispatchTouchEvent(event1) : false;
        } finally {
            event1.recycle();
        }
    }

    // Horizontal drags go to the content view and cancel the panel's own children;
    // vertical drags cancel the content view and stay with the panel.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Throws NullPointerException at once on a null event.
        event.getClass();
        ActionDispatcher2 s = this.touchListener;
        if (s != null) {
            s.invoke(event);
        }
        int act = event.getActionMasked();
        boolean horizontal = false;
        boolean result;
        handled : {
            MotionEvent event1;
            switch (act) {
                // Action 0 is ACTION_DOWN: it starts a new gesture, and both the content view and
                // the panel's children receive it.
                case 0:
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.gestureDecided = false;
                    this.scrollingHorizontally = false;
                    this.cancelSent = false;
                    dispatchToContent(event);
                    break handled;
                // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL.
                case 1:
                case 3:
                    // A horizontal gesture ends only at the content view, because the panel's
                    // children were already cancelled.
                    if (this.scrollingHorizontally) {
                        result = this.dispatchToContent(event);
                        this.gestureDecided = false;
                        this.scrollingHorizontally = false;
                        this.cancelSent = false;
                        return result;
                    }

                    // Otherwise the content view gets a cancel in place of the up, so it never
                    // acts on a gesture it didn't own. The panel's children then receive the real
                    // event.
                    event1 = MotionEvent.obtain(event);
                    event1.setAction(3);

                    try {
                        View content = this.contentView;
                        if (content != null) {
                            content.dispatchTouchEvent(event1);
                        }
                    } finally {
                        event1.recycle();
                    }

                    this.gestureDecided = false;
                    this.scrollingHorizontally = false;
                    this.cancelSent = false;
                    break handled;
                // Action 2 is ACTION_MOVE.
                case 2:
                    if (!this.gestureDecided) {
                        float dx = event.getX() - this.downX;
                        float dy = event.getY() - this.downY;
                        // For example, with a slop of 16, dx 20 and dy 5 decide a horizontal
                        // gesture. dx 10 and dy 12 stay undecided, since 12 is not over 16. When
                        // |dx| equals |dy|, the gesture counts as vertical.
                        if (Math.max(Math.abs(dx), Math.abs(dy)) > (float)this.touchSlop) {
                            this.gestureDecided = true;
                            result = horizontal;
                            if (Math.abs(dx) > Math.abs(dy)) {
                                result = true;
                            }

                            this.scrollingHorizontally = result;
                            // A vertical gesture cancels the content view once here;
                            // gestureDecided stops this branch from running again.
                            if (!result) {
                                event1 = MotionEvent.obtain(event);
                                event1.setAction(3);

                                try {
                                    View content = this.contentView;
                                    if (content != null) {
                                        content.dispatchTouchEvent(event1);
                                    }
                                } finally {
                                    event1.recycle();
                                }
                            }
                        }
                    }

                    // Once horizontal, the panel's children get one cancel and every later move
                    // goes only to the content view.
                    if (this.scrollingHorizontally) {
                        if (!this.cancelSent) {
                            this.cancelSent = true;
                            event1 = MotionEvent.obtain(event);
                            event1.setAction(3);

                            try {
                                super.dispatchTouchEvent(event1);
                            } finally {
                                event1.recycle();
                            }
                        }

                        return this.dispatchToContent(event);
                    }
                    // Undecided and vertical moves go to the panel's children through the normal
                    // dispatch.
                    break;
                default:
                    // Other actions, such as extra pointers going down or up, reach only the
                    // panel's children.
                    return super.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public GalleryInfoPanelView(Context context) {
        this(context, null, 6);
    }

    public GalleryInfoPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }
}
