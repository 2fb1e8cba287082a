/*
 * Max-heap operations on an IntArrayList kept in array order, where index i has children 2i+1 and
 * 2i+2. heapPush sifts a new value up from the end; heapPopMax sifts the moved last element down
 * from the root.
 */
package unnamed;

public abstract class IntHeapUtils {
   public static final Object lock = new Object();

   /** Adds the value to a max-heap unless it equals the root or the last element. */
   public static final void heapPush(IntArrayList list, int value) {
      // Equal values deeper in the heap are still added, so heapPopMax keeps popping while the
      // root equals the max.
      if (list.size != 0 && (list.get(0) == value || list.get(list.size - 1) == value)) {
         return;
      }

      int index = list.size;
      list.add(value);

      while(index > 0) {
         // Same as (index - 1) / 2 for a positive index, e.g. index 4 gives parent 1.
         int parent = (index + 1 >>> 1) - 1;
         int parentValue = list.get(parent);
         if (value <= parentValue) {
            break;
         }

         list.set(index, parentValue);
         index = parent;
      }

      list.set(index, value);
   }

   /** Removes every copy of the maximum from the root of the heap and returns it. */
   public static final int heapPopMax(IntArrayList list) {
      int originalSize = list.size;
      int max = list.get(0);

      while(list.size != 0 && list.get(0) == max) {
         if (list.size == 0) {
            Guard.throwNoSuchElement("IntList is empty.");
            return 0;
         }

         // The last element moves to the root and the list shrinks before sifting down.
         list.set(0, list.content[list.size - 1]);
         list.removeAt(list.size - 1);
         int half = list.size >>> 1;
         int count = list.size;
         int index = 0;

         while(index < half) {
            int current = list.get(index);
            int right = (index + 1) * 2;
            int left = right - 1;
            int leftValue = list.get(left);
            int rightValue;
            // With two children the larger is compared with the current value, ties going to the
            // left child.
            if (right < count) {
               rightValue = list.get(right);
               if (rightValue > leftValue) {
                  if (rightValue <= current) {
                     break;
                  }

                  list.set(index, rightValue);
                  list.set(right, current);
                  index = right;
                  continue;
               }
            }

            if (leftValue <= current) {
               break;
            }

            list.set(index, leftValue);
            list.set(left, current);
            index = left;
         }
      }

      return max;
   }
}
