/*
 * On class load, registers one type chain with TypeChains and exposes a shared singleton INSTANCE.
 * The chain nests RecordType links five deep: the innermost link carries RecordTag(1), and the
 * enclosing nest calls take levels 2 through 5 going outward, with a final link on
 * RecordType.class.
 */
package unnamed;

public final class ClassMapperRegistry implements Consumer3 {
    public static final ClassMapperRegistry INSTANCE = new ClassMapperRegistry();

    static {
        Class<RecordType> innermost = RecordType.class;
        Class<RecordType> second = RecordType.class;
        Class<RecordType> third = RecordType.class;
        Class<RecordType> fourth = RecordType.class;
        TypeChains.register(TypeChains.link(RecordType.class,
                TypeChains.nest(TypeChains.link(fourth, TypeChains.nest(TypeChains.link(third, TypeChains.nest(
                        TypeChains.link(second, TypeChains.nest(TypeChains.link(innermost, new RecordTag(1)), 2)),
                        3)), 4)), 5)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
