package unnamed;

public abstract class TimestampedItem implements Comparable {
   public final String key;
   public final Segment2 kind;
   public final long offset;
   public final int flags;
   public final long timestamp;
   public final Priority priority;
   public final String label;
   public final String description;
   public final long startTime;
   public final long endTime;
   public final boolean enabled;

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
