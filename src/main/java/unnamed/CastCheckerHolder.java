/*
 * Registers RegisteredType with TypeRegistry when the class loads, and exposes a shared instance
 * whose accept never returns normally.
 */
package unnamed;

public final class CastCheckerHolder implements Consumer3 {
   public static final CastCheckerHolder INSTANCE = new CastCheckerHolder();

   static {
      Class<RegisteredType> type = RegisteredType.class;
      Class<RegisteredType> type1 = RegisteredType.class;
      Class<RegisteredType> type2 = RegisteredType.class;
      Class<RegisteredType> type3 = RegisteredType.class;
      // Builds the entry from the inside out: TypeNode(1) is the innermost bind, and each of the
      // four outer binds adds an order from 2 up to 5.
      TypeRegistry.register(TypeRegistry.bind(RegisteredType.class,
            TypeRegistry.withOrder(TypeRegistry.bind(type3, TypeRegistry.withOrder(TypeRegistry.bind(type2, TypeRegistry.withOrder(TypeRegistry.bind(type1, TypeRegistry.withOrder(TypeRegistry.bind(type, new TypeNode(1)), 2)), 3)), 4)), 5)));
   }

   @Override
   public final void accept(Object target, Object argument) {
      // For a null target, argument is cast to AdapterValue and then a NullPointerException is
      // thrown.
      if (target == null) {
         AdapterValue value = (AdapterValue) argument;
         throw null;
      }
      throw new ClassCastException();
   }
}
