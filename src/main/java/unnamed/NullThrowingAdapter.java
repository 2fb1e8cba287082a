/*
 * A consumer whose accept never returns normally. A non-null first argument raises
 * ClassCastException. Otherwise, a second argument that is not an AdapterValue raises
 * ClassCastException, and any other value ends in NullPointerException from throw null.
 */
package unnamed;

public final class NullThrowingAdapter
        implements Consumer3 {
    public static final NullThrowingAdapter INSTANCE = new NullThrowingAdapter();

    static {
        // nested descriptor chain for TypeKey with tags 1 to 4
        DescriptorChain.build(DescriptorChain.annotate(TypeKey.class,
                DescriptorChain.withTag(DescriptorChain.annotate(TypeKey.class,
                        DescriptorChain.withTag(DescriptorChain.annotate(TypeKey.class,
                                DescriptorChain.withTag(DescriptorChain.annotate(TypeKey.class, new ProtobufTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object object, Object object2) {
        if (object != null) {
            throw new ClassCastException();
        }
        AdapterValue adapterValue = (AdapterValue) object2;
        throw null;
    }
}
