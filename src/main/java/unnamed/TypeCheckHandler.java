/*
 * Singleton whose static initializer registers a TypeKey descriptor nested four deep, with tags 2,
 * 3 and 4 around an IntTag of 1.
 */
package unnamed;

public final class TypeCheckHandler implements Consumer3 {
  public static final TypeCheckHandler INSTANCE = new TypeCheckHandler();

  static {
    Class<TypeKey> keyClass = TypeKey.class;
    Class<TypeKey> keyClass1 = TypeKey.class;
    Class<TypeKey> keyClass2 = TypeKey.class;
    TypeRegistry.register(TypeRegistry.wrap(TypeKey.class, TypeRegistry.tagged(TypeRegistry.wrap(keyClass2, TypeRegistry.tagged(TypeRegistry.wrap(keyClass1, TypeRegistry.tagged(TypeRegistry.wrap(keyClass, new IntTag(1)), 2)), 3)), 4)));
  }

  @Override
  public final void checkType(Object value, Object target) {
    // checkType always throws: a null value raises NullPointerException through throw null,
    // anything else ClassCastException.
    if (value == null) {
      TypeCheckContext context = (TypeCheckContext) target;
      throw null;
    }
    throw new ClassCastException();
  }
}
