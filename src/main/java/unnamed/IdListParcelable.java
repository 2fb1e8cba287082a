/*
 * A parcelable that carries a version number and a list. writeToParcel uses the safe-parcelable
 * layout: it opens an object header, writes field 1 as a 4-byte int and field 2 as a list, then
 * closes the header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class IdListParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<IdListParcelable> CREATOR = new ParcelableCreatorImpl((byte) 11);
    public final int version;
    public final List entries;

    public IdListParcelable(int version, ArrayList entries) {
        this.version = version;
        this.entries = entries;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here must be passed to finishObjectHeader after the last
        // field.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The header for field 1 declares a 4-byte payload, which matches the single writeInt that
        // follows.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeListField(parcel, 2, this.entries);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
