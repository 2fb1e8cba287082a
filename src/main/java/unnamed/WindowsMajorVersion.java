/*
 * Enum of Windows major version numbers 5, 6 and 10, each exposed as a long through getValue.
 */
package unnamed;

public enum WindowsMajorVersion implements LongValued {
   WINDOWS_MAJOR_VERSION_5(5),
   WINDOWS_MAJOR_VERSION_6(6),
   WINDOWS_MAJOR_VERSION_10(10);

   public final long value;

   private WindowsMajorVersion(int value) {
      this.value = (long)value;
   }

   public long getValue() {
      return this.value;
   }
}
