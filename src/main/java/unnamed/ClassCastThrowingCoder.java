/*
 * Shared singleton Consumer3 whose accept never returns normally, so any call through it ends in
 * an exception. Loading the class also registers RegisteredType with TypeRegistry.
 */
package unnamed;

public final class ClassCastThrowingCoder
        implements Consumer3 {

    public static final ClassCastThrowingCoder INSTANCE = new ClassCastThrowingCoder();

    static {
        Class<RegisteredType> type = RegisteredType.class;
        TypeRegistry.build(TypeRegistry.annotate(RegisteredType.class, TypeRegistry.withTag(
                TypeRegistry.annotate(type, new ClassMapping(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object data) {
        // A null value casts data to AdapterValue and then throws null, which raises
        // NullPointerException. Any non-null value raises ClassCastException instead.
        if (value == null) {
            AdapterValue adapterValue = (AdapterValue) data;
            throw null;
        }
        throw new ClassCastException();
    }
}
