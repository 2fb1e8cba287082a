/*
 * Wraps a FlagBits and answers whether any of several flag indices is set; equality and hashing
 * follow the wrapped bits.
 */
package unnamed;

public final class FlagSet {
   public final FlagBits flags;

   public FlagSet(FlagBits flags) {
      this.flags = flags;
   }

   /**
    * Stops at the first set index; an empty argument list returns false.
    */
   public final boolean containsAny(int... values) {
      int[] ids = values;
      FlagBits flagBits = this.flags;
      int index = 0;

      for(int count = values.length; index < count; ++index) {
         int flag = ids[index];
         if (flagBits.bits.get(flag)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof FlagSet)) {
         return false;
      }
      FlagSet that = (FlagSet) other;
      return this.flags.equals(that.flags);
   }

   @Override
   public final int hashCode() {
      return this.flags.hashCode();
   }
}
