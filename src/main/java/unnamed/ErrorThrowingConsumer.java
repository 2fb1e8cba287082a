/*
 * Two-argument consumer that throws on every call.
 */
package unnamed;

public final class ErrorThrowingConsumer implements Consumer3 {

    public static final ErrorThrowingConsumer INSTANCE = new ErrorThrowingConsumer();

    static {
        FieldDescriptors.finish(FieldDescriptors.wrap(FieldAnnotation.class,
                FieldDescriptors.withIndex(FieldDescriptors.wrap(FieldAnnotation.class,
                        FieldDescriptors.withIndex(FieldDescriptors.wrap(FieldAnnotation.class, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // A null first argument reaches throw null, which raises NullPointerException; any other
        // first argument raises ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
