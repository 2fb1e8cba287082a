/*
 * The static initializer registers RecordMessage with TypeRegistry under ProtobufTag 1 and tag 2.
 * accept never returns normally: it throws NullPointerException for a null first argument and
 * ClassCastException otherwise.
 */
package unnamed;

public final class NullCheckAdapter implements Consumer3 {

    public static final NullCheckAdapter INSTANCE = new NullCheckAdapter();

    static {
        Class<RecordMessage> cls = RecordMessage.class;
        TypeRegistry.install(TypeRegistry.forType(RecordMessage.class, TypeRegistry.withTag(TypeRegistry.forType(cls, new ProtobufTag(1)), 2)));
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
