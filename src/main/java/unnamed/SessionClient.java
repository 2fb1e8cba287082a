/*
 * Wraps a RoomDatabase and runs a KeyLookup built from two strings against it through
 * AnalyticsLogger.performBlocking.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class SessionClient {
   public final RoomDatabase source;
   public final AnalyticsClient retryPolicy;

   public SessionClient(RoomDatabase database) {
      this.source = database;
      AnalyticsClient client = new AnalyticsClient(new InsertStatementAdapter((byte)4), new ColumnAdapter((byte)2), (byte)13);
      this.retryPolicy = client;
   }

   public final ScanConnectionState openSession(String first, String second) {
      // Calling getClass() on each argument throws NullPointerException for null, before any
      // database work starts.
      first.getClass();
      second.getClass();
      KeyLookup lookup = new KeyLookup(first, second, (byte)1);
      return (ScanConnectionState)AnalyticsLogger.performBlocking(this.source, true, false, lookup);
   }
}
