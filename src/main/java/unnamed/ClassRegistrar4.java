/*
 * Singleton consumer whose class loading registers FieldTag with TypeRegistry through three nested
 * link calls, with withIndex applied to 2 and then 3, and a single commit at the end.
 */
package unnamed;

public final class ClassRegistrar4 implements Consumer3 {
    public static final ClassRegistrar4 INSTANCE = new ClassRegistrar4();

    static {
        Class<FieldTag> classMapping = FieldTag.class;

        // The innermost link uses a new ClassMapping built with index 1. Each outer withIndex
        // wraps the linked result, first with 2 and then with 3, before commit.
        int i = 1;
        TypeRegistry.commit(
                TypeRegistry.link(
                        classMapping,
                        TypeRegistry.withIndex(
                                TypeRegistry.link(
                                        classMapping,
                                        TypeRegistry.withIndex(
                                                TypeRegistry.link(
                                                        classMapping,
                                                        new ClassMapping(i)
                                                ),
                                                2)
                                ),
                                3)
                )
        );
    }

    @Override
    public final void accept(Object obj1, Object obj2) {
        // accept always ends in an exception. A null first argument casts the second to
        // AdapterValue and then throws NullPointerException through throw null; any other first
        // argument raises ClassCastException.
        if (obj1 == null) {
            AdapterValue adapterValue = (AdapterValue) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
