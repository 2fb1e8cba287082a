/*
 * Singleton consumer whose class loading registers one nested ValueType entry with TypeRegistry.
 */
package unnamed;

public final class TypeRegistry2 implements Consumer3 {
    public static final TypeRegistry2 INSTANCE;

    static {
        TypeRegistry2 typeRegistry2 = new TypeRegistry2();
        INSTANCE = typeRegistry2;
        // The innermost entry holds ProtobufTag(1). It is passed to chain with 2 and wrapped in
        // another ValueType entry, and this repeats through 14, giving fourteen entries that are
        // registered once when the class loads.
        TypeRegistry.register(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, TypeRegistry.chain(
                TypeRegistry.entry(ValueType.class, new ProtobufTag(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // accept never returns normally. With a null first argument, the second is cast to
        // AdapterValue (throwing ClassCastException for any other type) and then throw null raises
        // NullPointerException. Any other first argument raises ClassCastException.
        if (obj == null) {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
