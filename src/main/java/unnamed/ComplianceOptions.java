/*
 * Holds three integer identifiers and a user-data flag as an immutable value for Android parcels.
 * equals and hashCode cover all four fields, so two instances with the same values are
 * interchangeable. writeToParcel writes the fields under numbered headers, and CREATOR reads them
 * back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ComplianceOptions extends AbstractSafeParcelable {
   /**
    * The creator used by Android to rebuild instances from a parcel; it must read the same field
    * ids that writeToParcel writes.
    */
   public static final Parcelable.Creator<ComplianceOptions> CREATOR = new ComplianceOptionsCreator((byte) 11);
   public final int callerProductId;
   public final int dataOwnerProductId;
   public final int processingReason;
   public final boolean isUserData;

   public ComplianceOptions(int callerProductId, int dataOwnerProductId, int processingReason, boolean isUserData) {
      this.callerProductId = callerProductId;
      this.dataOwnerProductId = dataOwnerProductId;
      this.processingReason = processingReason;
      this.isUserData = isUserData;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof ComplianceOptions)) {
         return false;
      } else {
         ComplianceOptions options = (ComplianceOptions)other;
         return this.callerProductId == options.callerProductId && this.dataOwnerProductId == options.dataOwnerProductId && this.processingReason == options.processingReason && this.isUserData == options.isUserData;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.callerProductId, this.dataOwnerProductId, this.processingReason, this.isUserData});
   }

   @Override
   public final String toString() {
      int callerProductId = this.callerProductId;
      int dataOwnerProductId = this.dataOwnerProductId;
      int processingReason = this.processingReason;
      boolean isUserData = this.isUserData;
      // The capacity adds the lengths of the printed values to the literal text. For example, 55
      // is the 34 characters of "ComplianceOptions{callerProductId=" plus the 21 of ",
      // dataOwnerProductId=".
      StringBuilder builder = new StringBuilder(String.valueOf(callerProductId).length() + 55 + String.valueOf(dataOwnerProductId).length() + 19 + String.valueOf(processingReason).length() + 13 + String.valueOf(isUserData).length() + 1);
      builder.append("ComplianceOptions{callerProductId=");
      builder.append(callerProductId);
      builder.append(", dataOwnerProductId=");
      builder.append(dataOwnerProductId);
      builder.append(", processingReason=");
      builder.append(processingReason);
      builder.append(", isUserData=");
      builder.append(isUserData);
      builder.append("}");
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Fields are written under ids 1 to 4 in declaration order, and the boolean is written as
      // int 1 or 0. finishObjectHeader must come last, taking the start position returned here, so
      // the header can cover every field.
      int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.callerProductId);
      ParcelWriter.writeHeader(parcel, 2, 4);
      parcel.writeInt(this.dataOwnerProductId);
      ParcelWriter.writeHeader(parcel, 3, 4);
      parcel.writeInt(this.processingReason);
      ParcelWriter.writeHeader(parcel, 4, 4);
      parcel.writeInt(this.isUserData ? 1 : 0);
      ParcelWriter.finishObjectHeader(parcel, headerStart);
   }
}
