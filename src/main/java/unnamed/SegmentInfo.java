/*
 * Parcelable record of a segment's name, params, origin and start and end times. writeToParcel
 * delegates to SegmentInfoCreator.write, and CREATOR rebuilds instances from a parcel. The copy
 * constructor keeps name, params and origin from another instance but takes new times.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SegmentInfo extends AbstractSafeParcelable {
   public static final Parcelable.Creator<SegmentInfo> CREATOR = new SegmentInfoCreator((byte) 6);
   public final String name;
   public final SegmentParams params;
   public final String origin;
   public final long startTime;
   public final long endTime;

   public SegmentInfo(String name, SegmentParams params, String origin, long startTime, long endTime) {
      this.name = name;
      this.params = params;
      this.origin = origin;
      this.startTime = startTime;
      this.endTime = endTime;
   }

   public SegmentInfo(SegmentInfo source, long startTime, long endTime) {
      // source must be non-null; its three descriptive fields are shared, not copied.
      Checks.checkNotNull(source);
      this.name = source.name;
      this.params = source.params;
      this.origin = source.origin;
      this.startTime = startTime;
      this.endTime = endTime;
   }

   @Override
   public final String toString() {
      // The times are left out of the text. String.valueOf turns a null field into "null", so the
      // lengths still add up.
      String paramsText = String.valueOf(this.params);
      String origin = this.origin;
      int originLength = String.valueOf(origin).length();
      String name = this.name;
      int nameLength = String.valueOf(name).length();
      int paramsLength = paramsText.length();
      // 13 covers "origin=" plus ",name=", and 8 covers ",params=". For example, origin "ab", name
      // "c" and params "p" give 2+13+1+8+1 = 25, the exact length of "origin=ab,name=c,params=p".
      StringBuilder builder = new StringBuilder(originLength + 13 + nameLength + 8 + paramsLength);
      builder.append("origin=");
      builder.append(origin);
      builder.append(",name=");
      builder.append(name);
      builder.append(",params=");
      builder.append(paramsText);
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      SegmentInfoCreator.write(this, parcel, flags);
   }
}
