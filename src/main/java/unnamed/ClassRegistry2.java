/*
 * Singleton consumer whose class initializer registers a TypeKey binding nested three deep around
 * ProtobufTag(1), with indices 2 and 3.
 */
package unnamed;

public final class ClassRegistry2 implements Consumer3 {


    public static final ClassRegistry2 INSTANCE = new ClassRegistry2();


    static {
        TypeRegistry.register(TypeRegistry.bindKey(TypeKey.class,
                TypeRegistry.withIndex(TypeRegistry.bindKey(TypeKey.class,
                        TypeRegistry.withIndex(TypeRegistry.bindKey(TypeKey.class, new ProtobufTag(1)), 2)), 3)));
    }


    @Override
    public final void accept(Object value, Object target) {
        // A null value throws NullPointerException via throw null; any other value throws
        // ClassCastException.
        if (value == null) {
            WriteTarget writeTarget = (WriteTarget) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
