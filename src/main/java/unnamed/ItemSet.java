/*
 * Parcelable value holding a non-null item list, an enabled flag and optional title and subtitle.
 * equals and hashCode both cover exactly these four fields, and writeToParcel writes them as
 * numbered fields 1 to 4 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ItemSet extends ParcelableBase {
   public static final Parcelable.Creator<ItemSet> CREATOR = new ParcelCreator((byte)8);
   public final List items;
   public final boolean enabled;
   public final String title;
   public final String subtitle;

   public ItemSet(ArrayList items, boolean enabled, String title, String subtitle) {
      // Items must be non-null; title and subtitle are not checked, and equals compares them with
      // a null-aware check.
      Checks.checkNotNull(items);
      this.items = items;
      this.enabled = enabled;
      this.title = title;
      this.subtitle = subtitle;
   }

   public final boolean equals(Object other) {
      if (other != null && other instanceof ItemSet) {
         ItemSet otherSet = (ItemSet)other;
         if (this.enabled == otherSet.enabled
            && AppUtils2.equalsNullable(this.items, otherSet.items)
            && AppUtils2.equalsNullable(this.title, otherSet.title)
            && AppUtils2.equalsNullable(this.subtitle, otherSet.subtitle)) {
            return true;
         }
      }

      return false;
   }

   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.enabled, this.items, this.title, this.subtitle});
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      int header = StaticHelpers.beginObjectHeader(parcel, 20293);
      StaticHelpers.writeList(parcel, 1, this.items);
      // The flag gets an explicit header for field 2 with size 4 before its int, written as 1 for
      // true and 0 for false.
      StaticHelpers.writeHeader(parcel, 2, 4);
      parcel.writeInt(this.enabled ? 1 : 0);
      StaticHelpers.writeString(parcel, 3, this.title);
      StaticHelpers.writeString(parcel, 4, this.subtitle);
      // Closes the header opened above, passing back the value beginObjectHeader returned.
      StaticHelpers.finishObjectHeader(parcel, header);
   }
}
