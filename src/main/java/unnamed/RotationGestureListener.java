/*
 * Turns drag gestures into pitch and yaw rotations of a shared RotationScene. Touch events go to a
 * GestureDetector, which calls onDown to record the start point and onScroll to update the angles
 * and rebuild the scene's matrices. onRotationChanged supplies the angle that orients each drag.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gesture listener for handling touch-based rotation of the GL view.
 */
public final class RotationGestureListener extends GestureDetector.SimpleOnGestureListener
    implements View.OnTouchListener, RotationCallback {

    public final RotationScene scene;
    public final PointF lastTouch = new PointF();
    public final PointF angles = new PointF();
    /**
     * Volatile, so onScroll reads the latest value written by onRotationChanged.
     */
    public volatile float rotationAngle;
    public final float sensitivity;
    public final GestureDetector detector;

    public RotationGestureListener(Context context, RotationScene renderer) {
        scene = renderer;
        sensitivity = 25.0f;
        detector = new GestureDetector(context, this);
        rotationAngle = (float) Math.PI;
    }

    @Override
    public void onRotationChanged(float[] matrix, float angle) {
        rotationAngle = -angle;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        lastTouch.set(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Deltas come from lastTouch rather than distanceX and distanceY, divided by sensitivity:
        // a 50 px drag moves 2 degrees.
        final float dx = (e2.getX() - lastTouch.x) / sensitivity;
        final float dy = (e2.getY() - lastTouch.y) / sensitivity;
        lastTouch.set(e2.getX(), e2.getY());

        float rot = rotationAngle;
        float cos = (float) Math.cos(rot);
        float sin = (float) Math.sin(rot);

        // The drag is rotated by rotationAngle; at pi, cos is -1 and sin is about 0, so a
        // rightward drag raises angles.x and a downward drag lowers angles.y.
        angles.x -= cos * dx - sin * dy;
        // Clamp the vertical angle to [-45, 45] degrees
        angles.y = Math.max(-45.0f, Math.min(45.0f, cos * dy + sin * dx + angles.y));

        // Pitch and both matrices are written under the scene's lock; pitch turns about the axis
        // (cos roll, sin roll, 0) and yaw about y, both by negated degrees.
        synchronized (scene) {
            scene.pitch = angles.y;
            Matrix.setRotateM(scene.pitchMatrix, 0, -scene.pitch, (float) Math.cos(scene.roll), (float) Math.sin(scene.roll), 0.0f);
            Matrix.setRotateM(scene.yawMatrix, 0, -angles.x, 0.0f, 1.0f, 0.0f);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return scene.view.performClick();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
