/*
 * Value object pairing a repeat interval with a flex interval in milliseconds; equality, hash and
 * text form all use exactly these two fields.
 */
package unnamed;

public final class PeriodicityInfo {
   public final long repeatIntervalMillis;
   public final long flexIntervalMillis;

   public PeriodicityInfo(long repeatIntervalMillis, long flexIntervalMillis) {
      this.repeatIntervalMillis = repeatIntervalMillis;
      this.flexIntervalMillis = flexIntervalMillis;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && PeriodicityInfo.class.equals(other.getClass())) {
         PeriodicityInfo info = (PeriodicityInfo)other;
         if (info.repeatIntervalMillis == this.repeatIntervalMillis && info.flexIntervalMillis == this.flexIntervalMillis) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      long repeat = this.repeatIntervalMillis;
      long flex = this.flexIntervalMillis;
      // Folds each long into 32 bits the way Long.hashCode does, then combines them as 31 * repeat
      // + flex. For 900000 and 300000, both below 2^32, this gives 900000 * 31 + 300000 =
      // 28200000.
      return ((int)(repeat ^ repeat >>> 32) * 31 + (int)(flex ^ flex >>> 32));
   }

   @Override
   public final String toString() {
      // For those values it prints PeriodicityInfo{repeatIntervalMillis=900000,
      // flexIntervalMillis=300000}.
      StringBuilder builder = new StringBuilder();
      builder.append("PeriodicityInfo{repeatIntervalMillis=");
      builder.append(this.repeatIntervalMillis);
      builder.append(", flexIntervalMillis=");
      builder.append(this.flexIntervalMillis);
      builder.append("}");
      return builder.toString();
   }
}
