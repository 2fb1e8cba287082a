/*
 * Implements a two-argument consumer whose accept never returns normally: it throws whether or not
 * the value is null. Loading the class registers descriptor metadata built from IndexAnnotation.
 */
package unnamed;

public final class BiConsumerStub implements PairConsumer {
    public static final BiConsumerStub INSTANCE = new BiConsumerStub();

    static {
        Class<IndexAnnotation> tagClass = IndexAnnotation.class;
        Class<IndexAnnotation> nestedTagClass = IndexAnnotation.class;
        // IndexTag 1 sits on the innermost annotation, and each outer wrap adds index 2 and then
        // index 3.
        DescriptorSupport.register(DescriptorSupport.annotate(IndexAnnotation.class,
                DescriptorSupport.withIndex(DescriptorSupport.annotate(nestedTagClass,
                        DescriptorSupport.withIndex(DescriptorSupport.annotate(tagClass, new IndexTag(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            EncodingContext encodingContext = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
