/*
 * Singleton consumer whose accept throws in both branches. A null receiver raises
 * NullPointerException through throw null, and any other receiver raises ClassCastException.
 * Loading the class registers one nested type mapping in TypeRegistry, built from the inside out
 * around a ClassMapping(1) core. AppUtils4 is paired with each index from 2 through 7 and is also
 * the outermost type.
 */
package unnamed;

public final class TypedCastValidator implements Consumer3 {

    public static final TypedCastValidator INSTANCE = new TypedCastValidator();

    static {
        // All six locals refer to the same class. Each is named for the index it is paired with in
        // the nesting below.
        Class<AppUtils4> typeAt2 = AppUtils4.class;
        Class<AppUtils4> typeAt3 = AppUtils4.class;
        Class<AppUtils4> typeAt4 = AppUtils4.class;
        Class<AppUtils4> typeAt5 = AppUtils4.class;
        Class<AppUtils4> typeAt6 = AppUtils4.class;
        Class<AppUtils4> typeAt7 = AppUtils4.class;
        // Built innermost first: mapping(typeAt2, ClassMapping(1)) is indexed at 2, then wrapped
        // with typeAt3 and indexed at 3, and so on up to index 7. Only after that is the outermost
        // AppUtils4 mapping registered.
        TypeRegistry.register(
            TypeRegistry.mapping(
                AppUtils4.class,
                TypeRegistry.indexed(
                    TypeRegistry.mapping(
                        typeAt7,
                        TypeRegistry.indexed(
                            TypeRegistry.mapping(
                                typeAt6,
                                TypeRegistry.indexed(
                                    TypeRegistry.mapping(
                                        typeAt5,
                                        TypeRegistry.indexed(
                                            TypeRegistry.mapping(
                                                typeAt4,
                                                TypeRegistry.indexed(
                                                    TypeRegistry.mapping(
                                                        typeAt3,
                                                        TypeRegistry.indexed(
                                                            TypeRegistry.mapping(typeAt2, new ClassMapping(1)),
                                                            2
                                                        )
                                                    ),
                                                    3
                                                )
                                            ),
                                            4
                                        )
                                    ),
                                    5
                                )
                            ),
                            6
                        )
                    ),
                    7
                )
            )
        );
    }

    @Override
    public final void accept(Object receiver, Object expectedType) {
        if (receiver == null) {
            // The cast still runs first, so a non-null expectedType of another type throws
            // ClassCastException before the NullPointerException.
            AdapterValue value = (AdapterValue) expectedType;
            throw null;
        } else {
            // Every non-null receiver ends here, whatever the expected type.
            throw new ClassCastException();
        }
    }

}
