/*
 * Message class with two string fields, both initially empty. One default instance is created and
 * registered with GeneratedMessageBase when the class loads. q(int) dispatches on an operation
 * code and returns a marker byte, message info, a new instance, a gn9 wrapper, the default
 * instance, or a parser. The parser is created lazily and shared by every caller.
 */
package unnamed;

public final class StringPairMessage2 extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final StringPairMessage2 DEFAULT_INSTANCE;
    // field names are resolved reflectively from the message info
    private int zzb;
    private String zze = "";
    private String zzf = "";

    static {
        StringPairMessage2 stringPairMessage2 = new StringPairMessage2();
        DEFAULT_INSTANCE = stringPairMessage2;
        GeneratedMessageBase.m(StringPairMessage2.class, stringPairMessage2);
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object q(int i) {
        // Codes are 1-based: subtracting 1 sends code 1 to case 0, which returns the byte 1, and
        // sends code 7 to case 6, which returns the parser.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // Code 2, and any code outside 1 to 7, ends in throw null, which raises
                // NullPointerException.
                throw null;
            case 2:
                // Builds message info over the default instance, using a string and three
                // placeholder objects.
                Object[] objects = {"", "", ""};
                StringPairMessage2 stringPairMessage2 = DEFAULT_INSTANCE;
                RawMessageInfo2 rawMessageInfo2 = new RawMessageInfo2(stringPairMessage2, "", objects);
                return rawMessageInfo2;
            case 3:
                return new StringPairMessage2();
            case 4:
                return new gn9(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking. PARSER is volatile, so the unlocked read sees either
                // null or a fully built parser. The second check inside the lock on the class
                // object keeps concurrent callers from storing two different parsers.
                MessageParser messageParser = PARSER;
                MessageParser lazyMessageParser = messageParser;
                if (messageParser == null) {
                    Class<StringPairMessage2> cls = StringPairMessage2.class;
                    synchronized (cls) {
                        MessageParser messageParser2 = PARSER;
                        lazyMessageParser = messageParser2;
                        if (messageParser2 == null) {
                            StringPairMessage2 stringPairMessage3 = DEFAULT_INSTANCE;
                            LazyMessageParser lazyMessageParser2 = new LazyMessageParser(stringPairMessage3);
                            PARSER = lazyMessageParser2;
                            lazyMessageParser = lazyMessageParser2;
                        }
                    }
                }
                return lazyMessageParser;
        }
    }

    /**
     * Returns zze, which starts as an empty string rather than null.
     */
    public final String getTitle() {
        return this.zze;
    }
}
