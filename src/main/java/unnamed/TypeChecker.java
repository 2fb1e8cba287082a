/*
 * Singleton Consumer3 whose class initializer registers TypeKey with TypeRegistry. A
 * ProtobufTag(1) is bound to TypeKey, then wrapped by withTag and bind in turn with tags 2 through
 * 5. The result is passed to finish.
 */
package unnamed;

public final class TypeChecker implements Consumer3 {
   public static final TypeChecker INSTANCE = new TypeChecker();

   static {
      Class<TypeKey> first = TypeKey.class;
      Class<TypeKey> second = TypeKey.class;
      Class<TypeKey> third = TypeKey.class;
      Class<TypeKey> fourth = TypeKey.class;
      TypeRegistry.finish(TypeRegistry.bind(TypeKey.class,
            TypeRegistry.withTag(TypeRegistry.bind(fourth, TypeRegistry.withTag(TypeRegistry.bind(third, TypeRegistry.withTag(TypeRegistry.bind(second, TypeRegistry.withTag(TypeRegistry.bind(first, new ProtobufTag(1)), 2)), 3)), 4)), 5)));
   }

   @Override
   public final void accept(Object target, Object value) {
      if (target == null) {
         AdapterValue adapterValue = (AdapterValue) value;
         throw null;
      }
      throw new ClassCastException();
   }
}
