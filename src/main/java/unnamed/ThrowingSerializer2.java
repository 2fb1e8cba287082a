/*
 * accept always throws: NullPointerException via throw null when lhs is null, and
 * ClassCastException otherwise. Loading the class registers RegisteredType bound three times over:
 * innermost with Arg(1), then wrapped with ordinal 2, then with ordinal 3.
 */
package unnamed;

public final class ThrowingSerializer2 implements Consumer3 {
   public static final ThrowingSerializer2 INSTANCE = new ThrowingSerializer2();

   @Override
   public final void accept(Object lhs, Object rhs) {
      if (lhs == null) {
         EncoderContext context = (EncoderContext)rhs;
         throw null;
      }

      throw new ClassCastException();
   }

   static {
      Class<RegisteredType> type = RegisteredType.class;
      Class<RegisteredType> sameType = RegisteredType.class;
      TypeRegistry.register(TypeRegistry.bind(RegisteredType.class, TypeRegistry.withOrdinal(TypeRegistry.bind(sameType, TypeRegistry.withOrdinal(TypeRegistry.bind(type, new Arg(1)), 2)), 3)));
   }
}
