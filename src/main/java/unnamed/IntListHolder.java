/*
 * Parcelable pair of an int code and a list, written as a two-field object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class IntListHolder extends AbstractSafeParcelable {
   public static final Parcelable.Creator<IntListHolder> CREATOR = new ParcelableCreatorImpl((byte)20);
   public final int code;
   public final List values;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // beginHeader returns a position that endHeader takes back to close the object, so every
      // field write must come between the two calls.
      int headerStart = ParcelWriter.beginHeader(parcel, 20293);
      // Field 1 is the code: a header declaring 4 bytes, followed by the int itself.
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.code);
      ParcelWriter.writeList(parcel, 2, this.values);
      ParcelWriter.endHeader(parcel, headerStart);
   }

   public IntListHolder(int code, ArrayList values) {
      this.code = code;
      this.values = values;
   }
}
