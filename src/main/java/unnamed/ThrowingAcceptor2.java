/*
 * Singleton Consumer3 whose accept never returns normally. Loading the class registers a
 * RegisteredType binding nested three times, tagged 2 and 3, around Arg(1).
 */
package unnamed;

public final class ThrowingAcceptor2 implements Consumer3 {
  public static final ThrowingAcceptor2 INSTANCE = new ThrowingAcceptor2();

  static {
    TypeRegistry.register(TypeRegistry.bind(RegisteredType.class,
        TypeRegistry.tag(TypeRegistry.bind(RegisteredType.class,
            TypeRegistry.tag(TypeRegistry.bind(RegisteredType.class,
                new Arg(1)), 2)), 3)));
  }

  @Override
  public final void accept(Object adapterConfig, Object value) {
    if (adapterConfig == null) {
      AdapterValue result = (AdapterValue) value;
      throw null;
    }
    throw new ClassCastException();
  }
}
