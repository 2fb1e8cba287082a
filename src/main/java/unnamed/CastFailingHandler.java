/*
 * Every call to accept throws, so it never returns normally. The static block builds a nested
 * schema once, when the class is first loaded, and the shared INSTANCE is the only object it
 * creates.
 */
package unnamed;

public final class CastFailingHandler implements Consumer3 {
    public static final CastFailingHandler INSTANCE = new CastFailingHandler();

    static {
        Class<SchemaType> first = SchemaType.class;
        Class<SchemaType> second = SchemaType.class;
        Class<SchemaType> third = SchemaType.class;
        // Starts from a SchemaNode(1), wraps it in three SchemaType layers tagged 2, 3 and 4, adds
        // one more SchemaType wrapper, and passes the result to SchemaBuilder.build.
        SchemaBuilder.build(SchemaBuilder.withType(SchemaType.class, SchemaBuilder.withTag(SchemaBuilder.withType(third, SchemaBuilder.withTag(SchemaBuilder.withType(second, SchemaBuilder.withTag(SchemaBuilder.withType(first, new SchemaNode(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // A null first argument casts the second argument to Sink and then throws
        // NullPointerException via throw null. Any other first argument throws ClassCastException.
        if (obj == null) {
            Sink sink = (Sink) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
