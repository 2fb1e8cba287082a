/*
 * A rule that reads element 0 of the source as an Object array and adds each of its elements, in
 * array order, to the segments collection.
 */
package unnamed;

public final class ArrayElementCollector extends BaseRule {
   public static final ArrayElementCollector DEFAULT = new ArrayElementCollector(0, 1, 1);

   @Override
   public final void accumulate(Request2 source, Response3 segments, Output source0, Context2 context, Config3 request) {
      // Element 0 must be an Object array: any other type throws ClassCastException, and a null
      // array fails at its length.
      Object[] values = (Object[])source.get(0);
      Object[] items = values;
      int count = values.length;

      for (int index = 0; index < count; index++) {
         Object value = items[index];
         segments.add(value);
      }
   }

   public ArrayElementCollector(int levels, int arity, int legacyName) {
      super(levels, arity, legacyName);
   }
}
