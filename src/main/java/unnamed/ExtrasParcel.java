/*
 * Parcelable record of a start time and an end time in millis, an enabled flag, an extras Bundle
 * and a label. writeToParcel writes these fields one by one through ParcelWriter.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ExtrasParcel extends d4 {
    public static final Parcelable.Creator<ExtrasParcel> CREATOR = new ExtrasCreator((byte) 7);
    public final long endMillis;
    public final Bundle extras;
    public final String label;
    public final long startMillis;
    public final boolean enabled;

    public ExtrasParcel(long j, long j2, boolean z, Bundle bundle, String str) {
        this.startMillis = j;
        this.endMillis = j2;
        this.enabled = z;
        this.extras = bundle;
        this.label = str;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be passed to endHeader after the last field is written.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each fixed-size field is preceded by its field id and its byte size: 8 for the longs and
        // 4 for the int.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.startMillis);
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeLong(this.endMillis);
        ParcelWriter.writeHeader(parcel, 3, 4);
        // The boolean is written as an int, 1 for true and 0 for false.
        parcel.writeInt(this.enabled ? 1 : 0);
        // The Bundle and the label use field ids 7 and 8 and go through their own ParcelWriter
        // helpers.
        ParcelWriter.writeBundle(parcel, 7, this.extras);
        ParcelWriter.writeString(parcel, 8, this.label);
        ParcelWriter.endHeader(parcel, headerStart);
    }
}
