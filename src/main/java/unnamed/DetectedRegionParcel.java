/*
 * Holds one detected region and serializes it as a safe parcelable: an index, a bounds Rect, four
 * edge floats, rotation, confidence, score, and lists of landmarks and contours. writeToParcel
 * writes every field under a numbered id between beginObject and finishObject. CREATOR supplies
 * the read side.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class DetectedRegionParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DetectedRegionParcel> CREATOR = new ParcelableCreatorImpl((byte) 13);
    public final int index;
    public final Rect bounds;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final float rotation;
    public final float confidence;
    public final float score;
    public final List landmarks;
    public final List contours;

    /**
     * The width, height and facesDetected arguments are stored unchanged as right, bottom and
     * score.
     */
    public DetectedRegionParcel(int index, Rect bounds, float left, float top, float width, float height, float rotation, float confidence, float facesDetected, ArrayList landmarks, ArrayList contours) {
        this.index = index;
        this.bounds = bounds;
        this.left = left;
        this.top = top;
        this.right = width;
        this.bottom = height;
        this.rotation = rotation;
        this.confidence = confidence;
        this.score = facesDetected;
        this.landmarks = landmarks;
        this.contours = contours;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        // finishObject must get the value beginObject returned, so every field write has to sit
        // between these two calls.
        int l = ParcelWriter.beginObject(out, 20293);
        // Ids run 1 to 11 in field order. Each int or float gets its own writeHeader with a 4
        // before the raw write, while the Rect and the two lists go through helpers that take the
        // id themselves.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.index);
        ParcelWriter.writeParcelable(out, 2, this.bounds, i);
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeFloat(this.left);
        ParcelWriter.writeHeader(out, 4, 4);
        out.writeFloat(this.top);
        ParcelWriter.writeHeader(out, 5, 4);
        out.writeFloat(this.right);
        ParcelWriter.writeHeader(out, 6, 4);
        out.writeFloat(this.bottom);
        ParcelWriter.writeHeader(out, 7, 4);
        out.writeFloat(this.rotation);
        ParcelWriter.writeHeader(out, 8, 4);
        out.writeFloat(this.confidence);
        ParcelWriter.writeHeader(out, 9, 4);
        out.writeFloat(this.score);
        ParcelWriter.writeTypedList(out, 10, this.landmarks);
        ParcelWriter.writeTypedList(out, 11, this.contours);
        ParcelWriter.finishObject(out, l);
    }
}
