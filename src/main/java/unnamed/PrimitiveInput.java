/*
 * Input that serves exactly one primitive type, registered under the tag "primitive", and reports
 * a length of zero.
 */
package unnamed;

public final class PrimitiveInput extends BaseInput {

    public final SerializableAs primitiveType;

    @Override
    public final SerializableAs getPrimitiveType() {
        return primitiveType;
    }

    public PrimitiveInput(SourceFlow serializersModule, SerializableAs primitiveType, String typeParams) {
        super(
             serializersModule,
            typeParams);
        this.primitiveType = primitiveType;
        tags.add("primitive");
    }

    /**
     * Only the tag "primitive" is accepted; any other tag is passed to throwIllegalArgument with
     * an explanatory message.
     */
    @Override
    public final SerializableAs getInput(String tag) {
        if ("primitive".equals(tag)) {
            return primitiveType;
        }
        Preconditions2.throwIllegalArgument("This input can only handle primitives with 'primitive' tag");
        return null;
    }

    @Override
    public final int getLength(ElementDescriptor descriptor) {
        return 0;
    }
}
