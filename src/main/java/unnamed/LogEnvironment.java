/*
 * Log environments with codes 0 to 3. Each code is stored as a byte and returned as an int by a().
 */
package unnamed;

public enum LogEnvironment implements n75 {
   LOG_ENVIRONMENT_UNKNOWN(0),
   LOG_ENVIRONMENT_AUTOPUSH(1),
   LOG_ENVIRONMENT_STAGING(2),
   LOG_ENVIRONMENT_PROD(3);

   public final byte value;

   private LogEnvironment(int value) {
      this.value = (byte)value;
   }

   @Override
   public int a() {
      return this.value;
   }
}
