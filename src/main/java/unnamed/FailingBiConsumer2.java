/*
 * Shared Consumer3 whose accept always throws. A null first argument gives a NullPointerException
 * through throw null, after the second argument is cast to AdapterValue; anything else gives
 * ClassCastException. Loading the class registers a nested TypeRegistry entry for RegisteredType.
 */
package unnamed;

public final class FailingBiConsumer2 implements Consumer3 {

    public static final FailingBiConsumer2 INSTANCE = new FailingBiConsumer2();

    static {
        Class<RegisteredType> accessorCls
                = RegisteredType.class;

        // Runs once at class load, right after INSTANCE is created.
        TypeRegistry.register(
                TypeRegistry.entry(accessorCls,
                        TypeRegistry.nest(
                                TypeRegistry.entry(RegisteredType.class,
                                        TypeRegistry.nest(
                                                TypeRegistry.entry(accessorCls, new Arg(1)),
                                                2)),
                                3
                        )
                )
        );
    }

    @Override
    public void accept(Object obj, Object adapterValue) {
        if (obj == null) {
            AdapterValue adapter = (AdapterValue) adapterValue;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
