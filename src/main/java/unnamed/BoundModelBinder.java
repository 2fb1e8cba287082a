/*
 * Singleton two-argument consumer whose class loading registers a chain of six tagged BoundModel
 * bindings with TypeRegistry.
 */
package unnamed;

public final class BoundModelBinder implements Consumer3 {

    public static final BoundModelBinder INSTANCE = new BoundModelBinder();

    static {
        Class<BoundModel> type1 = BoundModel.class;
        Class<BoundModel> type2 = BoundModel.class;
        Class<BoundModel> type3 = BoundModel.class;
        Class<BoundModel> type4 = BoundModel.class;
        Class<BoundModel> type5 = BoundModel.class;
        // The nesting runs from the inside out: ClassMapping(1) is bound, tagged 2, bound again,
        // and so on up to tag 6, and only the outermost result is registered.
        TypeRegistry.register(TypeRegistry.bind(BoundModel.class, TypeRegistry.tag(TypeRegistry.bind(type5, TypeRegistry.tag(TypeRegistry.bind(type4, TypeRegistry.tag(TypeRegistry.bind(type3, TypeRegistry.tag(TypeRegistry.bind(type2, TypeRegistry.tag(TypeRegistry.bind(type1, new ClassMapping(1)), 2)), 3)), 4)), 5)), 6)));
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
