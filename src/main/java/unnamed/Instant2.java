/*
 * An immutable instant made of whole seconds plus nanoseconds, bounded by MIN and MAX. Instances
 * order by seconds and then by nanos, and equality and the hash use both fields.
 */
package unnamed;

import java.io.Serializable;

public final class Instant2 implements Comparable, Serializable {
   public static final Instant2 MIN = new Instant2(-31557014167219200L, 0);
   public static final Instant2 MAX = new Instant2(31556889864403199L, 999999999);
   public final long seconds;
   public final int nanos;

   public Instant2(long seconds, int nanos) {
      this.seconds = seconds;
      this.nanos = nanos;
      // Only seconds is range-checked here, and nanos is not validated. Because the upper bound is
      // exclusive, MAX's seconds value is the largest one accepted.
      if(-31557014167219200L > seconds || seconds >= 31556889864403200L) {
         CastLogHelper.throwError("Instant exceeds minimum or maximum instant");
         throw null;
      }
   }

   @Override
   public final int compareTo(Object o) {
      Instant2 other = (Instant2)o;
      int result = AppUtils.compareLongs(this.seconds, other.seconds);
      if(result != 0) {
         return result;
      }
      // Nanos decide the order only when the seconds are equal.
      return AppUtils.compareInts(this.nanos, other.nanos);
   }

   @Override
   public final boolean equals(Object o) {
      if(this != o) {
         if(o instanceof Instant2) {
            Instant2 other = (Instant2)o;
            if(this.seconds == other.seconds && this.nanos == other.nanos) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      int secondsHash = StaticHelpers.hashLong(this.seconds);
      // The nanos are weighted by 51 before being added to the seconds hash, so two instants that
      // differ only in nanos usually hash differently.
      return this.nanos * 51 + secondsHash;
   }

   @Override
   public final String toString() {
      return ToStringHelper.describe(this);
   }
}
