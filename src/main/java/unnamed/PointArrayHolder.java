/*
 * A Parcelable wrapper for an array of PointF and an int flags value. writeToParcel opens an
 * object header, writes the points as field 2 and the flags as field 3 behind a 4-byte size
 * header, then closes the object using the saved header position.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public final class PointArrayHolder extends ParcelableBase {
    public static final Parcelable.Creator<PointArrayHolder> CREATOR = new ParcelableCreator((byte) 20);
    public final PointF[] points;
    public final int flags;

    public PointArrayHolder(PointF[] pointArr, int flags) {
        this.points = pointArr;
        this.flags = flags;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int i) {
        int header = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeTypedArray(dest, 2, this.points, i);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.flags);
        ParcelWriter.finishObject(dest, header);
    }
}
