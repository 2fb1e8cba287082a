/*
 * Value event carrying one int reason. equals and hashCode depend only on that reason, so two
 * instances with the same reason are equal and hash alike.
 */
package unnamed;

public final class ConstraintsNotMet extends Event2 {
   public final int reason;

   public ConstraintsNotMet(int reason) {
      this.reason = reason;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConstraintsNotMet)) {
         return false;
      } else {
         ConstraintsNotMet that = (ConstraintsNotMet) other;
         return this.reason == that.reason;
      }
   }

   public final int getReason() {
      return this.reason;
   }

   @Override
   public final int hashCode() {
      // The reason itself serves as the hash, so reason 3 hashes to 3.
      return this.reason;
   }

   @Override
   public final String toString() {
      return FormatUtils.appendField(new StringBuilder("ConstraintsNotMet(reason="), this.reason, ')');
   }
}
