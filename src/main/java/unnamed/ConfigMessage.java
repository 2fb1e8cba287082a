/*
 * Holds a configuration message with a version number, two booleans and two lists, one of
 * ConfigGroup and one of SlideshowSettings. A single default instance is created and registered
 * with GeneratedMessageBase when the class loads. handleOperation hands out that instance, fresh
 * instances, builders, a schema descriptor or a shared parser, depending on the code passed. The
 * list setters first replace any list not flagged mutable with a mutable copy, so a list that both
 * fields start out sharing is not written to while it is unflagged.
 */
package unnamed;

import java.util.List;

public final class ConfigMessage extends GeneratedMessageBase {
   private static final ConfigMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   /**
    * Bit 0 records whether version has been set; hasVersion reads only that bit.
    */
   private int bitField0;
   private boolean enabled;
   private IndexedList entries;
   private IndexedList groups;
   private boolean hidden;
   private int version;

   static {
      ConfigMessage defaultInstance = new ConfigMessage();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageBase.registerDefault(ConfigMessage.class, defaultInstance);
   }

   public ConfigMessage() {
      IndexedList empty = EmptyItemList.EMPTY;
      this.groups = empty;
      this.entries = empty;
   }

   public final void setEntry(int index, SlideshowSettings entry) {
      IndexedList list = this.entries;
      if (!((AbstractLongList)list).mutable) {
         list = TypeRegistry.mutableCopy(list);
         this.entries = list;
      }

      // The copy is stored before set is called, so the message keeps the mutable copy even if set
      // then fails.
      list.set(index, entry);
   }

   @Override
   public final Object handleOperation(int operation) {
      // Shifts the code to zero-based. Code 1 returns byte 1, 3 the schema info, 4 a new empty
      // message, 5 a builder on the default instance, 6 the default instance and 7 the parser; 2
      // and every other value end in a throw.
      int index = operation - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     if (index != 6) {
                        throw null;
                     }

                     MessageParser parser = PARSER;
                     // Double-checked creation: the volatile field is read once without the lock,
                     // then read again under the class lock, so concurrent first callers share one
                     // LazyMessageParser.
                     if (parser == null) {
                        synchronized(ConfigMessage.class) {
                           parser = PARSER;
                           if (parser == null) {
                              parser = new LazyMessageParser(DEFAULT_INSTANCE);
                              PARSER = parser;
                           }
                        }
                     }

                     return parser;
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new ConfigMessageBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new ConfigMessage();
            }
         } else {
            // The array includes ConfigGroup.class and SlideshowSettings.class, the element types
            // that getGroup and getEntry cast to.
            Object[] objects = new Object[]{"", "", "", ConfigGroup.class, "", SlideshowSettings.class, "", ""};
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return (byte)1;
      }
   }

   public final void setGroup(int index, ConfigGroup group) {
      IndexedList list = this.groups;
      if (!((AbstractLongList)list).mutable) {
         list = TypeRegistry.mutableCopy(list);
         this.groups = list;
      }

      list.set(index, group);
   }

   public final boolean hasVersion() {
      return (this.bitField0 & 1) != 0;
   }

   public final int getVersion() {
      return this.version;
   }

   /**
    * Returns the stored list itself, not a copy; after a setGroup that had to copy, a list
    * returned earlier is no longer the one stored.
    */
   public final List getGroups() {
      return this.groups;
   }

   public final int getGroupCount() {
      return this.groups.size();
   }

   public final ConfigGroup getGroup(int index) {
      return (ConfigGroup)this.groups.get(index);
   }

   public final IndexedList getEntries() {
      return this.entries;
   }

   public final int getEntryCount() {
      return this.entries.size();
   }

   public final SlideshowSettings getEntry(int index) {
      return (SlideshowSettings)this.entries.get(index);
   }
}
