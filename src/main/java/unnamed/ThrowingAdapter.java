/*
 * Singleton Consumer3 whose accept always throws: a NullPointerException for a null value, a
 * ClassCastException otherwise. Loading the class registers a mapping for FieldAnnotation.
 */
package unnamed;

public final class ThrowingAdapter implements Consumer3 {
   public static final ThrowingAdapter INSTANCE = new ThrowingAdapter();

   static {
      TypeRegistry.register(TypeRegistry.entry(FieldAnnotation.class, new ClassMapping(1)));
   }

   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         AdapterValue adapterValue = (AdapterValue)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
