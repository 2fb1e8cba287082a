/*
 * Turns a fast downward fling on a view into a dismiss. Each touch goes first to a gesture
 * detector and then to the view's own handling. When a fling covers enough vertical distance at
 * enough speed, the view fades to 0.4 alpha, is set to GONE, and only then runs the callback. The
 * allow predicate is checked on every fling, so dismissal can be switched off while the listener
 * stays attached.
 */
package com.bravazo.sharedlibrary

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import kotlin.math.abs

class SwipeDismissTouchListener(
    context: Context,
    private val view: View,
    private val callback: () -> Void?,
    private val allow: () -> Boolean
) : View.OnTouchListener {

    private val gestureDetector = GestureDetectorCompat(context, GestureListener())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // The detector's result is ignored, and the return value comes from the view, so its
        // normal touch and click handling still happens.
        return v.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (e1 == null || !allow())
                return false

            val diffY = e2.y - e1.y
            if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) {
                    onSwipeDown()
                }
                // An upward fling past both thresholds is also reported as handled, but it does
                // nothing.
                return true
            }
            return false
        }

        private fun onSwipeDown() {
            view.animate()
                .alpha(0.4f)
                .setDuration(120)
                .withEndAction {
                    view.visibility = View.GONE
                    callback()
                }
        }

        /**
         * The detector only reports onFling for gestures whose onDown returned true.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Just a simple tap, no fling, so don't consume.
            return false
        }
    }
    companion object {
        /**
         * Both limits must be exceeded: 300 px of vertical travel and 500 px per second. A 250 px
         * drag is ignored however fast it is.
         */
        private const val SWIPE_THRESHOLD = 300
        private const val SWIPE_VELOCITY_THRESHOLD = 500
    }
}
