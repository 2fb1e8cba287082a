/*
 * Message with a label, source, timestamp and flag, where each setter also sets its own bit in
 * presence: label 1, flag 2, source 4, timestamp 8. Setting label and timestamp therefore leaves
 * presence at 9. One static default instance is registered with cx8 at class load and backs
 * newBuilder and every answer of q.
 */
package unnamed;

public final class SettingsMessage extends cx8 {
    /**
     * Built at most once: a first unlocked read, then a second read under the class lock before
     * creating it. volatile makes the published parser visible to other threads.
     */
    private static volatile py8 parser;
    private static final SettingsMessage defaultInstance = new SettingsMessage();
    private int presence;
    private long timestamp;
    private boolean flag;
    private String label = "";
    private String source = "";

    static {
        cx8.m(SettingsMessage.class, defaultInstance);
    }

    public static yl9 newBuilder() {
        return (yl9) defaultInstance.h();
    }

    @Override
    public final Object q(int i) {
        py8 lazyMessageParser;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // Request 2, and any value outside 1 to 7, throws NullPointerException through
                // throw null.
                throw null;
            case 2:
                Object[] objects = {"", "", "", "", ""};
                SettingsMessage instance = defaultInstance;
                return new ty8(instance, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new yl9(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                lazyMessageParser = parser;
                if (lazyMessageParser == null) {
                    synchronized (SettingsMessage.class) {
                        lazyMessageParser = parser;
                        if (lazyMessageParser == null) {
                            lazyMessageParser = new bx8(defaultInstance);
                            parser = lazyMessageParser;
                        }
                    }
                }
                break;
        }
        return lazyMessageParser;
    }

    public final void setLabel(String str) {
        this.presence |= 1;
        this.label = str;
    }

    /**
     * Takes no argument, so it can only record true.
     */
    public final void setFlag() {
        this.presence |= 2;
        this.flag = true;
    }

    public final void setSource(String str) {
        this.presence |= 4;
        this.source = str;
    }

    public final void setTimestamp(long j) {
        this.presence |= 8;
        this.timestamp = j;
    }
}
