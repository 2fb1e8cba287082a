/*
 * Parcelable carrying an enabled flag and a count, written through ParcelWriter as one
 * header-wrapped object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FeatureStateParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<FeatureStateParcel> CREATOR = new ParcelCreator((byte) 3);
    public final boolean enabled;
    public final int count;

    public FeatureStateParcel(boolean z, int i) {
        this.enabled = z;
        this.count = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int iBeginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Each field is written with a header holding its field id (1 or 2) and a 4-byte length,
        // then an int; the boolean goes out as 1 or 0.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        ParcelWriter.finishHeader(parcel, iBeginHeader);
    }
}
