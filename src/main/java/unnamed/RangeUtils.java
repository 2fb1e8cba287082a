/*
 * Maps value against the range from start to end, with a direction flag. An empty range (start >=
 * end) yields 0 when reverse and end - start otherwise.
 */
package unnamed;

public abstract class RangeUtils {
   public static final int clampIndex(int value, int start, int end, boolean reverse) {
      if (start >= end) {
         return reverse ? 0 : end - start;
      }

      if (!reverse ? start <= value : end - start > value) {
         if (!reverse) {
            // Example: start 10, end 20, value 15, not reverse: returns 5.
            return value - start;
         }
      } else {
         if (reverse ? start > value : end - start <= value) {
            if (!reverse) {
               return 0;
            }

            return end - start;
         }

         if (reverse) {
            return value - start;
         }
      }

      return value;
   }
}
