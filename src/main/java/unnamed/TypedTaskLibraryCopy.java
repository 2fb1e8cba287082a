package unnamed;

/**
 * Library copy: the kinds of TypedTask that were library code merged in by R8 (2: an int handed to
 * a value sink; 3: an int dispatched through an event pipeline's scheduler). Nothing in the app
 * builds them.
 */
public final class TypedTaskLibraryCopy implements Runnable {
    public final byte kind;
    public final int value;
    public final Object target;

    public TypedTaskLibraryCopy(Object target, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2 -> {
                ValueSink sink = (ValueSink) ((TypedHolder) target).secondary;
                String unusedText = SharedStrings.value;
                sink.setValue(value);
            }
            case 3 -> ((EventPipeline) target).scheduler.dispatch(value);
            default -> {
            }
        }
    }
}
