/*
 * Parcelable that holds a Bundle of extras and a list of ParcelableItem, plus a map from each
 * item's key to the item that the constructor builds once. writeToParcel writes the Bundle as
 * field 1 and the list as field 2 inside a single object header.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ParcelableItemList extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableItemList> CREATOR = new ComplianceOptionsCreator((byte) 16);
    public final Bundle extras;
    public final List items;
    public final HashMap itemsByKey;

    public ParcelableItemList(Bundle bundle, ArrayList arrayList) {
        this.extras = bundle;
        this.items = arrayList;
        HashMap hashMap = new HashMap();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ParcelableItem item = (ParcelableItem) arrayList.get(i);
            // With duplicate keys the map keeps the last item in list order, while the list still
            // holds all of them.
            hashMap.put(item.key, item);
        }
        this.itemsByKey = hashMap;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, this.extras);
        ParcelWriter.writeTypedList(parcel, 2, this.items);
        ParcelWriter.finishObject(parcel, header);
    }
}
