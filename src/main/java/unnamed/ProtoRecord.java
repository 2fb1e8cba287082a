/*
 * Message type holding a count, an entry list and a name, with a default instance registered with
 * ProtoMessageBase when the class loads. dispatch serves the message runtime by code.
 */
package unnamed;

public final class ProtoRecord extends ProtoMessageBase {

    private int bitField;
    private static final ProtoRecord DEFAULT_INSTANCE;
    private int count_;
    private ProtoList entries_ = DefaultProtoList.EMPTY;
    private String name_ = "";

    // Answers the message runtime's requests by method code.
    @Override
    public final Object dispatch(int methodToInvoke) {
        // Codes are shifted down by one; unmatched codes, 2 among them, reach throw null.
        switch (methodToInvoke - 1) {
            case 0: return (byte) 1;
            case 2: {
                Object[] objArr = {"", "", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 3: return new ProtoRecord();
            case 4: return new MessageBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            default: throw null;
        }
    }

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        ProtoMessageBase.registerDefault(ProtoRecord.class, protoRecord);
    }
}
