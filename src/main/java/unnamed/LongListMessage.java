/*
 * Protocol message with an optional int sample count and a repeated list of longs, built on a
 * generated message runtime. A shared default instance is registered when the class loads.
 * dynamicMethod answers numbered requests with that instance, new messages, builders, the field
 * table or a lazily created parser. Presence of the sample count is tracked in bit 0 of bitField0.
 * The long list starts as a shared empty list and is swapped for a mutable copy before the first
 * append.
 */
package unnamed;

import java.util.List;

public final class LongListMessage extends GeneratedMessageBase {
    private static final LongListMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    /**
     * Bit 0 records that setSampleCount was called, because 0 is both the default and a legal
     * count.
     */
    private int bitField0;
    private int sampleCount = 0;
    /**
     * Starts as the shared empty list; addAllItems replaces it before writing to it.
     */
    private ProtoLongList items = PackedLongList.EMPTY_LIST;

    static {
        DEFAULT_INSTANCE = new LongListMessage();
        GeneratedMessageBase.registerDefaultInstance(LongListMessage.class, DEFAULT_INSTANCE);
    }

    public static LongListMessageBuilder newBuilder() {
        return (LongListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int n) {
        Object object;
        // The request number is shifted down by one, so request 1 lands on case 0 and request 7 on
        // case 6, which is the parser.
        switch ((n -= 1)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objectArray);
            }
            case 3: {
                return new LongListMessage();
            }
            case 4: {
                return new LongListMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking on the volatile field. The unlocked read skips the lock
                // once a parser is set, and the second read inside the lock stops two threads from
                // each creating one.
                object = parser;
                if (object != null) return object;
                synchronized (LongListMessage.class) {
                    object = parser;
                    if (object != null) return object;
                    object = new LazyMessageParser(DEFAULT_INSTANCE);
                    parser = (MessageParser) object;
                }
                return object;
            }
            default: {
                throw null;
            }
        }
    }

    public final boolean hasSampleCount() {
        // True only after setSampleCount has been called, even when the stored count is 0.
        return (this.bitField0 & 1) != 0;
    }

    public final int getSampleCount() {
        return this.sampleCount;
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final long getItem(int n) {
        // Reads an unboxed long, which depends on items being a PackedLongList.
        return ((PackedLongList) this.items).getLong(n);
    }

    public final void setSampleCount(int n) {
        this.bitField0 |= 1;
        this.sampleCount = n;
    }

    public final void addAllItems(List list) {
        ProtoLongList current = this.items;
        // A list not marked mutable, including the shared empty one, is never written. It is first
        // replaced by a copy with capacity twice its size: 3 items give room for 6, and the empty
        // list gives capacity 0.
        if (!((AbstractLongList) current).isMutable) {
            int n = current.size();
            this.items = current = ((PackedLongList) current).copyWithCapacity(n + n);
        }
        // Appends into the list that items now holds, which is the copy whenever the original was
        // immutable.
        MessageLists.addAll(list, current);
    }
}
