/*
 * Describes how far a position may move backward and forward as two non-negative offsets, and uses
 * them to choose between two candidate positions. Instances are immutable values compared field by
 * field. ZERO turns clamping off, and BACKWARD_ONLY has a Long.MAX_VALUE backward offset and no
 * forward offset.
 */
package unnamed;

public final class LongRange {

    public static final LongRange BACKWARD_ONLY;
    public static final LongRange ZERO;
    public final long backwardOffset;
    public final long forwardOffset;

    static {
        LongRange zero = new LongRange(0L, 0L);
        long maxValue = Long.MAX_VALUE;
        new LongRange(maxValue, maxValue);
        BACKWARD_ONLY = new LongRange(maxValue, 0L);
        new LongRange(0L, maxValue);
        ZERO = zero;
    }

   public LongRange(long backwardOffset, long forwardOffset) {
      boolean backwardValid;
      if(backwardOffset >= 0L) {
         backwardValid = true;
      } else {
         backwardValid = false;
      }

      // Both offsets have to be zero or more; each check goes through CommonUtils.checkArgument
      // before the fields are set.
      CommonUtils.checkArgument(backwardValid);
      boolean forwardValid;
      if(forwardOffset >= 0L) {
         forwardValid = true;
      } else {
         forwardValid = false;
      }

      CommonUtils.checkArgument(forwardValid);
      this.backwardOffset = backwardOffset;
      this.forwardOffset = forwardOffset;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         label32: {
            if(other != null) {
               Class otherClass = other.getClass();
               if(LongRange.class == otherClass) {
                  LongRange range = (LongRange)other;
                  if(this.backwardOffset == range.backwardOffset && this.forwardOffset == range.forwardOffset) {
                     break label32;
                  }
               }
            }

            result = false;
            return result;
         }

         result = true;
      }

      return result;
   }

   /**
    * Returns position unchanged when both offsets are zero. Otherwise the window runs from
    * position - backwardOffset, saturated at Long.MIN_VALUE, to BuildFlags.add(position,
    * forwardOffset). If both candidates lie inside, the one nearer position wins, with ties going
    * to first; a single inside candidate is returned, and with neither inside the lower bound is
    * returned. For example, with bounds 90..105 around position 100, first 95 and second 102 give
    * 102.
    */
   public final long clampToRange(long position, long first, long second) {
      long backwardOffset = this.backwardOffset;
      long forwardOffset = this.forwardOffset;
      if(backwardOffset == 0L && forwardOffset == 0L) {
         return position;
      }

      String buildDescription = BuildFlags.buildDescription;
      long difference = position - backwardOffset;
      long lowerBound;
      // Saturate when position - backwardOffset overflows.
      if((((backwardOffset ^ position) >= 0L ? 1 : 0) | ((position ^ difference) >= 0L ? 1 : 0)) != 0) {
         lowerBound = difference;
      } else {
         // Because backwardOffset is non-negative, overflow can only push a negative position past
         // Long.MIN_VALUE, and this expression then yields Long.MIN_VALUE.
         lowerBound = (difference >>> 63 ^ 1L) + Long.MAX_VALUE;
      }

      if(lowerBound == Long.MIN_VALUE && difference != Long.MIN_VALUE || lowerBound == Long.MAX_VALUE && difference != Long.MAX_VALUE) {
         lowerBound = Long.MIN_VALUE;
      }

      long upperBound = BuildFlags.add(position, forwardOffset);
      boolean firstInRange = lowerBound <= first && first <= upperBound;
      boolean secondInRange = lowerBound <= second && second <= upperBound;

      if(firstInRange && secondInRange) {
         if(Math.abs(first - position) > Math.abs(second - position)) {
            return second;
         }
      } else if(!firstInRange) {
         if(secondInRange) {
            return second;
         }
         return lowerBound;
      }

      return first;
   }

   @Override
   public final int hashCode() {
      // Truncates each offset to its low 32 bits before combining, so ranges differing only in
      // high bits share a hash.
      int backwardHash = (int)this.backwardOffset;
      int hash = (int)this.forwardOffset + backwardHash * 31;
      return hash;
   }
}
