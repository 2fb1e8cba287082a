/*
 * Maps 0 to 5 onto the next value, so 2 gives 3; any other input, such as 9 or -1, gives 1.
 */
package unnamed;

public abstract class IndexLookup {
   public static int lookupValue(int value) {
      int[] enumValueSet = new int[]{1, 2, 3, 4, 5, 6};

      for(int i = 0; i < 6; ++i) {
         int candidate = enumValueSet[i];

         if (candidate == 0) {
            throw null;
         }

         if (candidate - 1 == value) {
            return candidate;
         }
      }

      return 1;
   }
}
