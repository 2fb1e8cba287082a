/*
 * Shares one consumer instance; loading the class registers TypeKey with a ProtobufTag of 1 in
 * TypeRegistry.
 */
package unnamed;

public final class ObjectPairConsumer implements Consumer3 {
    public static final ObjectPairConsumer INSTANCE = new ObjectPairConsumer();

    static {
        TypeRegistry.register(TypeRegistry.entry(TypeKey.class, new ProtobufTag(1)));
    }

    @Override
    public final void accept(Object first, Object second) {
        if (first == null) {
            AdapterValue adapterValue = (AdapterValue) second;
            throw null;
        }
        throw new ClassCastException();
    }
}
