/*
 * Builds a path as straight lines joined by turn arcs. lineTo records a point and a line segment
 * from the current position, first calling rotateTo so an arc segment for any change of heading
 * comes before the line. reset clears both lists and sets the start height, heading and end angle.
 * applyTo replays only the points list, each cast to PathSegment, onto an android Path through a
 * Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ArcPathBuilder {
    public float currentAngle;
    public float currentX;
    public float currentY;
    public float endAngle;
    public float startHeight;
    public final ArrayList points = new ArrayList();
    public final ArrayList segments = new ArrayList();

    public ArcPathBuilder() {
        reset(0.0f, 270.0f, 0.0f);
    }

    public final void rotateTo(float f) {
        float f2 = this.currentAngle;
        if (f2 != f) {
            // The sweep is the clockwise difference wrapped into 0..360, e.g. from 350 to 10 gives
            // (10 - 350 + 360) % 360 = 20; a turn over 180 returns early with no arc and leaves
            // currentAngle unchanged.
            float sweepAngle = ((f - f2) + 360.0f) % 360.0f;
            if (sweepAngle > 180.0f) {
                return;
            }
            float f3 = this.currentX;
            float f4 = this.currentY;
            ArcShape l = new ArcShape(f3, f4, f3, f4);
            l.startAngle = this.currentAngle;
            l.sweepAngle = sweepAngle;
            this.segments.add(new ArcSegment(l));
            this.currentAngle = f;
        }
    }

    public final void applyTo(Matrix matrix, Path path) {
        ArrayList arrayList = this.points;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((PathSegment) arrayList.get(i)).apply(matrix, path);
        }
    }

    public final void lineTo(float f, float f2) {
        ArcPoint m = new ArcPoint();
        m.x = f;
        m.y = f2;
        this.points.add(m);
        ArcLineSegment k = new ArcLineSegment(m, this.currentX, this.currentY);
        // The line's angle plus 270 gives the heading, and rotateTo runs before the line is added
        // so a turn arc precedes it.
        float angle = 270.0f + k.getAngle();
        float angle2 = k.getAngle() + 270.0f;
        rotateTo(angle);
        this.segments.add(k);
        this.currentAngle = angle2;
        this.currentX = f;
        this.currentY = f2;
    }

    public final void reset(float f, float f2, float f3) {
        this.startHeight = f;
        this.currentX = 0.0f;
        this.currentY = f;
        this.currentAngle = f2;
        // For example a start angle of 270 and a sweep of 180 give an end angle of 90.
        this.endAngle = (f2 + f3) % 360.0f;
        this.points.clear();
        this.segments.clear();
    }
}
