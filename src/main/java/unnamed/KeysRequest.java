/*
 * Parcelable request for either all keys or an explicit list of non-empty key strings. Checks is
 * used to reject a request that sets both. The constructor validates the list and copies it.
 * writeToParcel writes the keys as field 1 and the flag as field 2, inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;

import java.util.ArrayList;

public final class KeysRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<KeysRequest> CREATOR = new MultiParcelCreator((byte) 12);
    public final boolean retrieveAll;
    public final ArrayList keys;

    public KeysRequest(ArrayList list, boolean z) {
        // With retrieveAll set, only a null or empty list passes the check, so an all-keys request
        // carries no explicit keys.
        if (z) {
            Checks.checkArgument("retrieveAll was set to true but other constraint(s) was also provided: keys", list == null || list.isEmpty());
        }
        this.retrieveAll = z;
        // The keys list is always a fresh list. A null argument yields an empty list, and later
        // changes to the caller's list do not reach this object.
        this.keys = new ArrayList();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Casting to String throws ClassCastException for a non-String element.
                String str = (String) list.get(i);
                Checks.checkNotEmpty(str, "Element in keys cannot be null or empty");
                this.keys.add(str);
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Keys are written through an unmodifiable view, so the writer cannot change this list.
        ParcelWriter.writeStringList(parcel, 1, Collections.unmodifiableList(this.keys));
        // Field 2 gets a size-4 header for the int that encodes retrieveAll as 1 or 0.
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.retrieveAll ? 1 : 0);
        // The offset returned by beginObjectHeader closes the object that was started above.
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
