/*
 * Parcelable saved state that adds a SparseArray of Parcelables to its superclass state. The array
 * is written as a count, then a key array, then a value array, and the parcel constructor reads
 * them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableState extends ParcelableState {
    public static final Parcelable.Creator<SparseParcelableState> CREATOR;
    public SparseArray items;

    static {
        CREATOR = new ParcelableCreator((byte) 2);
    }

    public SparseParcelableState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // Reads must mirror writeToParcel exactly: count, then keys, then values, with the values
        // loaded through the given class loader.
        int n = parcel.readInt();
        int[] keys = new int[n];
        parcel.readIntArray(keys);
        Parcelable[] values = parcel.readParcelableArray(loader);
        this.items = new SparseArray(n);
        int i = 0;
        while (i < n) {
            // append suits this loop because keyAt wrote the keys in ascending order.
            this.items.append(keys[i], values[i]);
            i++;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int n;
        SparseArray items;
        super.writeToParcel(parcel, flags);
        items = this.items;
        // A null array is written as count 0 with empty arrays, so it reads back as an empty
        // SparseArray rather than null.
        if (items != null) {
            n = items.size();
        } else {
            n = 0;
        }
        parcel.writeInt(n);
        int[] keys = new int[n];
        Parcelable[] values = new Parcelable[n];
        for (int i = 0; i < n; i++) {
            keys[i] = this.items.keyAt(i);
            values[i] = (Parcelable) this.items.valueAt(i);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, flags);
    }

    /**
     * Wraps a superstate only; items stays null until a caller sets it.
     */
    public SparseParcelableState(Parcelable parcelable) {
        super(parcelable);
    }
}
