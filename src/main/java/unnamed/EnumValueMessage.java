/*
 * Protobuf-lite message with one enum field, stored as an int, and a presence bit. dynamicMethod
 * answers the runtime's requests for the default instance, new instances, builders and schema
 * info, and the static initializer registers the default instance.
 */
package unnamed;

public final class EnumValueMessage extends GeneratedMessageLite {
    private static final EnumValueMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int value;

    // Dispatches on the protobuf-lite method id.
    @Override // unnamed.GeneratedMessageLite
    public final Object dynamicMethod(int i) {
        // The id is shifted down by one: id 1 reports initialized, 3 schema info, 4 a new
        // instance, 5 a builder and 6 the default. Id 2 and any other id reach throw null, which
        // raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ProtoFieldTypes.ENUM_VERIFIER};
                EnumValueMessage enumValueMessage = DEFAULT_INSTANCE;
                return new MessageInfo(enumValueMessage, "", objArr);
            case 3:
                return new EnumValueMessage();
            case 4:
                return new EnumValueBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        EnumValueMessage enumValueMessage = new EnumValueMessage();
        DEFAULT_INSTANCE = enumValueMessage;
        GeneratedMessageLite.registerDefaultInstance(EnumValueMessage.class, enumValueMessage);
    }

    public static void setValue(EnumValueMessage enumValueMessage, int i) {
        // The stored number is one less than the argument, so setValue(m, 3) stores 2; bit 0 of
        // bitField0 then marks the field as set.
        i -= 1;
        enumValueMessage.value = i;
        enumValueMessage.bitField0 |= 1;
    }

    public static EnumValueBuilder newBuilder() {
        return (EnumValueBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static EnumValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
