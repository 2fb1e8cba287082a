/*
 * The static initializer registers EntryMessage with TypeRegistry through ClassMapping 1. accept
 * never returns normally: it throws for a null first argument and raises ClassCastException
 * otherwise.
 */
package unnamed;

public final class NullSafeAdapter implements Consumer3 {

    public static final NullSafeAdapter INSTANCE = new NullSafeAdapter();

    static {
        TypeRegistry.install(TypeRegistry.forClass(EntryMessage.class, new ClassMapping(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            OutputSink outputSink = (OutputSink) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
