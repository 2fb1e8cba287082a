/*
 * Holds a list of Integer ids and writes them into a Parcel as one field inside an outer header;
 * CREATOR reads instances back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableIntList extends d4
{

    public final List ids;
    public static final Parcelable.Creator<ParcelableIntList> CREATOR = new ParcelableCreatorImpl((byte) 9);

    public ParcelableIntList(ArrayList arrayList)
    {
        this.ids = arrayList;
    }

    public static ParcelableIntList of(RouteArgument... controllerParameterArr)
    {
        ArrayList arrayList = new ArrayList(1);

        // Only the first argument is used, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        arrayList.add(Integer.valueOf(controllerParameterArr[0].value));

        return new ParcelableIntList(arrayList);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Header 20293 wraps the whole object, and field 1 holds the count followed by each id. A
        // null list writes no field at all, so a reader finds it absent rather than empty.
        int arrayListIntStart = ParcelWriter.beginHeader(parcel, 20293);

        List list = this.ids;
        if (list != null) {
            int listSizeStart = ParcelWriter.beginHeader(parcel, 1);
            int n = list.size();
            parcel.writeInt(n);
            for (int i = 0; i < n; i++) {
                parcel.writeInt(((Integer) list.get(i)).intValue());
            }
            ParcelWriter.finishHeader(parcel, listSizeStart);
        }

        ParcelWriter.finishHeader(parcel, arrayListIntStart);
    }
}
