/*
 * Consumer3 exposed as one shared instance; loading the class also registers, in TypeRegistry, a
 * RegisteredType binding built from Arg(1) and index 2.
 */
package unnamed;

public final class NoOpAcceptor implements Consumer3 {
    public static final NoOpAcceptor instance;

    static {
        NoOpAcceptor acceptor = new NoOpAcceptor();
        instance = acceptor;
        Arg idx2 = new Arg(1);
        Class cls = RegisteredType.class;
        TypeRegistry.register(TypeRegistry.bind(cls, TypeRegistry.withIndex(TypeRegistry.bind(cls, idx2), 2)));
    }

    @Override
    public final void accept(Object args, Object value) {
        AdapterValue acceptor;
        if (args == null) {
            acceptor = (AdapterValue) value;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
