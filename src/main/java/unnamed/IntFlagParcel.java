/*
 * writeToParcel opens an object with beginObject, writes the int as field 1 and the boolean as 1
 * or 0 in field 2, each after its header, then gives beginObject's returned start to finishObject.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntFlagParcel extends d4 {
    public static final Parcelable.Creator<IntFlagParcel> CREATOR = new ParcelCreator((byte)7);
    public final int value;
    public final boolean flag;
    public IntFlagParcel(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.value);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.finishObject(parcel, start);
    }
}
