/*
 * Serializer for JSON primitive nodes, registered under the kotlinx.serialization JsonPrimitive
 * descriptor name. Decoding reads a whole JSON element and accepts it only when it is a primitive.
 * Encoding sends JsonNullValue instances to the null serializer, which always writes the shared
 * instance, and every other primitive to the literal serializer.
 */
package unnamed;

public final class JsonPrimitiveCodec
        implements ObjectSerializer {
    public static final JsonPrimitiveCodec INSTANCE = new JsonPrimitiveCodec();
    public static final PrimitiveDescriptor descriptor = FeatureFlags3.createDescriptor("kotlinx.serialization.json.JsonPrimitive", KeyActionType.PRIMITIVE, new TypeDescriptor[0]);

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        SerializableAs jsonElement = AppUtils.asJsonDecoder(decoder).decodeJsonElement();
        if (!(jsonElement instanceof JsonPrimitiveNode)) {
            // Any non-primitive element raises an exception carrying its class name and text, with
            // -1 as the position argument.
            throw JsonExceptions.unexpectedElement("Unexpected JSON element, expected JsonPrimitive, had " + TypeResolver.nameOf(jsonElement.getClass()), jsonElement.toString(), -1);
        }
        return (JsonPrimitiveNode)jsonElement;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object object) {
        JsonPrimitiveNode jsonPrimitiveNode = (JsonPrimitiveNode)object;
        AppUtils.requireJsonEncoder(encoder);
        if (jsonPrimitiveNode instanceof JsonNullValue) {
            encoder.encodeSerializableValue(NullValueSerializer.INSTANCE, JsonNullValue.INSTANCE);
        } else {
            // Every primitive other than JsonNullValue is cast to JsonLiteralValue before
            // encoding.
            encoder.encodeSerializableValue(LiteralValueSerializer.INSTANCE, (JsonLiteralValue)jsonPrimitiveNode);
        }
    }
}
