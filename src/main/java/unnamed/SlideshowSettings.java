/*
 * Protocol-buffer-style message for slideshow settings. It has a static default instance
 * registered with GeneratedMessageBase, a lazily built parser, and fields whose presence is
 * tracked in bitField bits. Builders come from the default instance, and dynamicMethod dispatches
 * the base class's requests by number. The items list starts as a shared empty list and is copied
 * to a mutable one when it is first written.
 */
package unnamed;

import java.util.List;

public final class SlideshowSettings extends GeneratedMessageBase {
    /**
     * Created on first request in dynamicMethod using double-checked locking; it is volatile so
     * other threads see a fully built parser.
     */
    private static volatile MessageParser PARSER;
    private static final SlideshowSettings DEFAULT_INSTANCE;
    /**
     * Presence bits used here: 1 for sequence, 2 for name, 8 for defaultItem and 64 for enabled.
     */
    private int bitField;
    private DefaultItem defaultItem;
    private boolean enabled;
    private IndexedList items;
    private boolean muteVideos;
    private String name;
    private int sequence;
    private boolean synchronizeVideos;
    private boolean extraFlag;

    public static WizardBaseWrapper newBuilder() {
        return (WizardBaseWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public final String getName() {
        return this.name;
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final SlideshowItem getItems(int i) {
        return (SlideshowItem) this.items.get(i);
    }

    public final boolean hasDefaultItem() {
        return (this.bitField & 8) != 0;
    }

    public final DefaultItem getDefaultItem() {
        DefaultItem defaultItem = this.defaultItem;
        // Never returns null: an unset defaultItem yields DefaultItem's default instance, so use
        // hasDefaultItem to tell a set value from an unset one.
        return defaultItem == null ? DefaultItem.getDefaultInstance() : defaultItem;
    }

    public final boolean getMuteVideos() {
        return this.muteVideos;
    }

    public final boolean getSynchronizeVideos() {
        return this.synchronizeVideos;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 64) != 0;
    }

    public final boolean isEnabled() {
        // Returns false when unset; hasEnabled tells an explicit false apart from an absent value.
        return this.enabled;
    }

    public final void setName(String str) {
        // Marks the name as present even when str is empty.
        this.bitField |= 2;
        this.name = str;
    }

    public final void setItem(int i, SlideshowItem slideshowItem) {
        IndexedList indexedList = this.items;
        // copy the list before writing if it is still the shared immutable one
        if (!((AbstractLongList) indexedList).isMutable) {
            indexedList = TypeRegistry.mutableCopy(indexedList);
            this.items = indexedList;
        }
        indexedList.set(i, slideshowItem);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // After subtracting one, the values map as follows: 0 returns byte 1, 2 the message info,
        // 3 a new empty message, 4 a new builder, 5 the default instance and 6 the parser. Any
        // other value reaches throw null, which throws NullPointerException.
        int methodId = i - 1;
        if (methodId == 0) {
            return (byte) 1;
        }
        if (methodId != 2) {
            if (methodId == 3) {
                return new SlideshowSettings();
            }
            if (methodId == 4) {
                return new WizardBaseWrapper(DEFAULT_INSTANCE);
            }
            if (methodId != 5) {
                if (methodId != 6) {
                    throw null;
                }
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SlideshowSettings.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            return DEFAULT_INSTANCE;
        }
        // The ten-entry field table holds SlideshowItem.class at index 4, its only class entry.
        Object[] fields = new Object[10];
        System.arraycopy(new Object[]{"", "", "", "", SlideshowItem.class, "", "", "", "", ""}, 0, fields, 0, 10);
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", fields);
    }

    public final boolean hasSequence() {
        return (this.bitField & 1) != 0;
    }

    public final int getSequence() {
        return this.sequence;
    }

    static {
        // Registers the default instance with GeneratedMessageBase when the class loads;
        // newBuilder and the parser both start from it.
        SlideshowSettings slideshowSettings = new SlideshowSettings();
        DEFAULT_INSTANCE = slideshowSettings;
        GeneratedMessageBase.registerDefaultInstance(SlideshowSettings.class, slideshowSettings);
    }

    /**
     * Sets an empty name and the shared empty item list. The other fields keep Java defaults, and
     * no presence bits are set.
     */
    public SlideshowSettings() {
        this.name = "";
        this.items = EmptyItemList.EMPTY;
    }
}
