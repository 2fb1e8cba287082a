/*
 * A message class whose optional fields record their presence as bits in bitField; setters set a
 * bit, and clear methods drop it and restore the default. One default instance is created and
 * registered with GeneratedMessageBase when the class loads. newBuilder and dynamicMethod both
 * rely on that instance. dynamicMethod answers numbered requests with the initialized flag,
 * message info, a new instance, a builder, the default instance or a lazily created shared parser.
 */
package unnamed;

public final class SampleMessage extends GeneratedMessageBase {
    /**
     * Shared default instance; clearName copies its name value from here.
     */
    private static final SampleMessage DEFAULT_INSTANCE;
    /**
     * Created on first request under the class lock; volatile so the unlocked first read sees a
     * fully published parser.
     */
    private static volatile MessageParser PARSER;

    static {
        SampleMessage defaultInstance = new SampleMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(SampleMessage.class, defaultInstance);
    }

    private double doubleValue;
    private float floatValue;
    /**
     * Presence bits: 1 timestamp, 2 label, 4 name, 8 offset, 16 float value, 32 double value.
     */
    private int bitField;
    private long offset;
    private long timestamp;
    private String label = "";
    private String name = "";

    public static SampleMessageBuilder newBuilder() {
        return (SampleMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean hasDoubleValue() {
        return (bitField & 0x20) != 0;
    }

    public final double getDoubleValue() {
        return doubleValue;
    }

    public final void setTimestamp(long value) {
        this.bitField |= 1;
        this.timestamp = value;
    }

    public final void setLabel(String value) {
        // rejects null
        value.getClass();
        bitField |= 2;
        label = value;
    }

    public final void setName(String value) {
        bitField |= 4;
        name = value;
    }

    public final void clearName() {
        // -5 is the complement of 4, so only the name bit is cleared; likewise -9 clears bit 8 and
        // -33 clears bit 32 below.
        this.bitField &= -5;
        name = DEFAULT_INSTANCE.name;
    }

    public final void setOffset(long value) {
        this.bitField |= 8;
        this.offset = value;
    }

    public final void clearOffset() {
        this.bitField &= -9;
        this.offset = 0;
    }

    public final void setDoubleValue(double value) {
        this.bitField |= 0x20;
        this.doubleValue = value;
    }

    public final void clearDoubleValue() {
        this.bitField &= -33;
        this.doubleValue = 0.0d;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Requests are numbered from 1: 1 gives the initialized flag, 3 message info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser. 2 and any other number
        // reach throw null, which raises NullPointerException.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index != 3) {
                if (index == 4) {
                    return new SampleMessageBuilder(DEFAULT_INSTANCE);
                }
                if (index != 5) {
                    if (index == 6) {
                        Object parser = PARSER;
                        if (parser != null) {
                            return parser;
                        }
                        // The field is read again under the lock, so concurrent first callers
                        // create only one parser.
                        synchronized (SampleMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new LazyMessageParser(DEFAULT_INSTANCE);
                                PARSER = (MessageParser) parser;
                            }
                        }
                        return parser;
                    }
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
            return new SampleMessage();
        }
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
    }

    public final boolean hasTimestamp() {
        return (bitField & 1) != 0;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean hasName() {
        return (bitField & 4) != 0;
    }

    public final String getName() {
        return name;
    }

    public final boolean hasOffset() {
        return (bitField & 8) != 0;
    }

    public final long getOffset() {
        return offset;
    }

    public final boolean hasFloatValue() {
        return (bitField & 16) != 0;
    }

    public final float getFloatValue() {
        return floatValue;
    }
}
