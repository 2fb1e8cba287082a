/*
 * Holds a contour's integer type and its point list, and builds a labelled string of both through
 * SampleAllocator, with the list turned into an array first.
 */
package unnamed;

import java.util.ArrayList;

public final class FaceContour {
    public final int type;
    public final ArrayList points;

    public FaceContour(int i, ArrayList arrayList) {
        this.type = i;
        this.points = arrayList;
    }

    @Override
    public final String toString() {
        SampleAllocator helper = new SampleAllocator("FaceContour", (byte) 18);
        helper.addField(this.type, "type");
        helper.addField(this.points.toArray(), "points");
        return helper.toString();
    }
}
