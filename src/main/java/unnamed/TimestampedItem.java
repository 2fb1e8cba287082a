package unnamed;

/**
 * Holds either a payload with an index or a keyed segment with timing fields; both forms carry a
 * timestamp. Items compare by that timestamp against a Long value.
 */
public final class TimestampedItem implements Comparable {
    public Payload payload;
    public int index;
    /**
     * Set by both constructors and the only field compareTo reads.
     */
    public final long timestamp;
   public String key;
   public Segment2 kind;
   public long offset;
   public int flags;
   public Priority priority;
   public String label;
   public String description;
   public long startTime;
   public long endTime;
   public boolean enabled;

    public TimestampedItem(Payload payload, int index, long timestamp) {
        this.payload = payload;
        this.index = index;
        this.timestamp = timestamp;
    }

   /**
    * Leaves payload and index at their defaults; the two constructors fill separate groups of
    * fields.
    */
   public TimestampedItem(String key, Segment2 kind, long offset, int flags, long timestamp, Priority priority, String label, String description, long startTime, long endTime, boolean enabled) {
      this.key = key;
      this.kind = kind;
      this.offset = offset;
      this.flags = flags;
      this.timestamp = timestamp;
      this.priority = priority;
      this.label = label;
      this.description = description;
      this.startTime = startTime;
      this.endTime = endTime;
      this.enabled = enabled;
   }

   /**
    * The argument must be a Long, not another item, or the cast throws. For example, timestamp 5
    * against 3 gives 1, against 5 gives 0, and against 9 gives -1.
    */
   @Override
   public final int compareTo(Object other) {
      Long value = (Long) other;
      long longValue = value;
      long timestamp = this.timestamp;
      if (timestamp > longValue) {
         return 1;
      } else {
         return timestamp < value ? -1 : 0;
      }
   }
}
