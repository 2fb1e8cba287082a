/*
 * Holds a landmark type code and its PointF position in final fields. toString prints both,
 * labelled, through a ty printer named FaceLandmark.
 */
package unnamed;

import android.graphics.PointF;

public final class FaceLandmark {
    public final PointF position;
    public final int type;

    public FaceLandmark(int i, PointF pointF) {
        this.type = i;
        this.position = pointF;
    }

    @Override
    public final String toString() {
        ty objectPrinter = new ty("FaceLandmark", (byte) 18);
        objectPrinter.H(this.type, "type");
        objectPrinter.I(this.position, "position");
        return objectPrinter.toString();
    }
}
