/*
 * A generated message whose scalar fields are tracked by presence bits, plus two repeated fields
 * that start as a shared empty list. Setters reject null strings, set their bit and store the
 * value; adders copy a list to a mutable one before the first write. Builders, the parser, message
 * info and the default instance are reached through dynamicMethod by operation code.
 */
package unnamed;

public final class ItemEvent extends GeneratedMessageBase {
    private static final ItemEvent DEFAULT_INSTANCE;
    /**
     * One bit per field: 1 name, 2 format, 4 id, 8 enabled, 16 timestamp; the repeated fields have
     * no bit.
     */
    private int presenceBits;
    private long timestamp;
    private String name;
    private fw8 format;
    private IndexedList items;
    private String id;
    private IndexedList tags;
    private boolean enabled;

    static {
        // Created once at class load and handed to registerDefaultInstance under ItemEvent.class.
        DEFAULT_INSTANCE = new ItemEvent();
        GeneratedMessageBase.registerDefaultInstance(ItemEvent.class, ItemEvent.DEFAULT_INSTANCE);
    }

    /**
     * Defaults are empty strings, an fw8.b format and both lists pointing at the shared EMPTY
     * list, with no presence bits set.
     */
    public ItemEvent() {
        this.name = "";
        this.format = fw8.b;
        this.id = "";
        this.items = EmptyItemList.EMPTY;
        this.tags = EmptyItemList.EMPTY;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasFormat() {
        return (this.presenceBits & 2) != 0;
    }

    public final fw8 getFormat() {
        return this.format;
    }

    public final String getId() {
        return this.id;
    }

    public final IndexedList getItemsList() {
        return this.items;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public static ItemEventBuilder newBuilder() {
        return (ItemEventBuilder) ItemEvent.DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String str) {
        // getClass throws NullPointerException on null before any state changes.
        str.getClass();
        this.presenceBits = this.presenceBits | 1;
        this.name = str;
    }

    public final void setFormat(LiteralBytes format) {
        format.getClass();
        this.presenceBits = this.presenceBits | 2;
        this.format = format;
    }

    public final void setId(String str) {
        str.getClass();
        this.presenceBits = this.presenceBits | 4;
        this.id = str;
    }

    public final void addItems(EventItem item) {
        IndexedList items2 = this.items;
        // The shared empty list, or any list not marked mutable, is replaced by a mutable copy
        // before the first add, so later adds go straight to that copy.
        if (!((AbstractLongList) items2).isMutable) {
            items2 = TypeRegistry.mutableCopyOf(items2);
            this.items = items2;
        }
        items2.add(item);
    }

    public final void addTags(String str) {
        str.getClass();
        IndexedList tags2 = this.tags;
        if (!((AbstractLongList) tags2).isMutable) {
            tags2 = TypeRegistry.mutableCopyOf(tags2);
            this.tags = tags2;
        }
        tags2.add(str);
    }

    public final void setEnabled(boolean enabled) {
        this.presenceBits |= 8;
        this.enabled = enabled;
    }

    public final void setTimestamp(long j) {
        this.presenceBits |= 16;
        this.timestamp = j;
    }

    /**
     * Created lazily by dynamicMethod under double-checked locking; volatile makes the published
     * parser visible to other threads.
     */
    private static volatile MessageParser PARSER;

    @Override
    public final Object dynamicMethod(int i) {
        // Operation code minus one selects the case, e.g. dynamicMethod(7) hits case 6 and returns
        // the shared parser, and dynamicMethod(4) returns a new ItemEvent; code 2 and unknown
        // codes throw.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] objArr = {"", "", "", "", "", EventItem.class, "", "", ""};
                ItemEvent defaultInstance = ItemEvent.DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", objArr);
            }
            case 3:
                return new ItemEvent();
            case 4:
                return new ItemEventBuilder(ItemEvent.DEFAULT_INSTANCE);
            case 5:
                return ItemEvent.DEFAULT_INSTANCE;
            case 6: {
                MessageParser parser = ItemEvent.PARSER;
                if (parser == null) {
                    synchronized (ItemEvent.class) {
                        parser = ItemEvent.PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(ItemEvent.DEFAULT_INSTANCE);
                            ItemEvent.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 1:
            default:
                throw null;
        }
    }
}
