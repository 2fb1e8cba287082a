/*
 * A generated-style message with two strings and a config, where each setter records the field's
 * presence in bitField0 (text 1, config 2, label 4). dynamicMethod answers the runtime's requests
 * by index: an initialization flag, message info, new instances, builders, the default instance
 * and a lazily created shared parser. The static block registers the default instance with the
 * base class when the class loads, before newBuilder can run.
 */
package unnamed;

public final class StringPairMessage extends GeneratedMessageBase {
    private static final StringPairMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int bitField0;
    private Config config;
    private String text = "";
    private String label = "";

    static {
        StringPairMessage defaultInstance = new StringPairMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(StringPairMessage.class, defaultInstance);
    }

    public static StringPairMessageBuilder newBuilder() {
        // Builders start from the shared default instance.
        return (StringPairMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The index is shifted by one, so request 1 reaches case 0; request 2 or any value outside
        // 1 to 7 reaches the default, whose throw null raises a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {"", "", "", ""});
            case 3:
                return new StringPairMessage();
            case 4:
                return new StringPairMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser3 = parser;
                // The volatile field and the recheck inside the lock ensure only one parser is
                // created and then shared across threads.
                if (messageParser3 == null) {
                    synchronized (StringPairMessage.class) {
                        messageParser3 = parser;
                        if (messageParser3 == null) {
                            messageParser3 = new LazyMessageParser(DEFAULT_INSTANCE);
                            parser = messageParser3;
                        }
                    }
                }
                return messageParser3;
            default:
                throw null;
        }
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String str) {
        // A null string throws NullPointerException before bitField0 or the field changes.
        str.getClass();
        this.bitField0 |= 1;
        this.text = str;
    }

    public final void setConfig(Config config) {
        // Unlike the string setters, this accepts null and still sets its presence bit.
        this.config = config;
        this.bitField0 |= 2;
    }

    public final void setLabel(String str) {
        str.getClass();
        this.bitField0 |= 4;
        this.label = str;
    }
}
