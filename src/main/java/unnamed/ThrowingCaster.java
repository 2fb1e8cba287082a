/*
 * A singleton Consumer3 whose accept always throws, registered with TypeRegistry when the class
 * loads.
 */
package unnamed;

public final class ThrowingCaster implements Consumer3 {

   public static final ThrowingCaster INSTANCE;
   static {
      ThrowingCaster instance = new ThrowingCaster();
      INSTANCE = instance;
      Class<RegisteredType> type = RegisteredType.class;
      TypeRegistry.register(TypeRegistry.of(RegisteredType.class, TypeRegistry.withCount(TypeRegistry.of(type, new Arg(1)), 2)));
   }

   @Override
   public final void accept(Object value, Object target) {
      // throw null raises NullPointerException for a null value; any other value gets a
      // ClassCastException.
      if (value == null) {
         ValueSink sink = (ValueSink) target;
         throw null;
      }
      throw new ClassCastException();
   }
}
