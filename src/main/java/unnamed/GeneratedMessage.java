/*
 * Message type whose only fields are two bit fields. The static initializer creates the single
 * default instance and passes it with the class to ProtoMessageBase.f. Both static getters return
 * that instance.
 */
package unnamed;

public final class GeneratedMessage extends ProtoMessageBase {
    private static final GeneratedMessage defaultInstance;
    private int bitField0;
    private int bitField1;

    @Override
    public final Object j(int i) {
        // j switches on i - 1. Case 0 returns byte 1, 2 returns a MessageInfo for the default
        // instance, 3 a new message, 4 a new cg9, and 5 the default instance. Every other value,
        // including 1, ends in throw null, which throws NullPointerException.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", hi9.f};
                return new MessageInfo(defaultInstance, "", objArr);
            case 3:
                return new GeneratedMessage();
            case 4:
                return new cg9((byte) 7);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }
    public static GeneratedMessage getInstance() {
        return defaultInstance;
    }
    public static GeneratedMessage getDefaultInstance() {
        return defaultInstance;
    }
    static {
        GeneratedMessage generatedMessage = new GeneratedMessage();
        defaultInstance = generatedMessage;
        ProtoMessageBase.f(GeneratedMessage.class, generatedMessage);
    }
}
