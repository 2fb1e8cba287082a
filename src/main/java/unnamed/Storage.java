/*
 * Runs keyed database operations through AnalyticsLogger.execute on one DatabaseHolder. Each
 * method rejects a null key, wraps the key and any value in a query object tagged with a byte
 * code, and passes it to execute. Lookups pass the flags (true, false) and return the cast result,
 * while updates pass (false, true).
 */
package unnamed;

import java.util.List;

public final class Storage {
    public final IntColumnAdapter intAdapter = new IntColumnAdapter((byte) 7);
    public final StringColumnAdapter stringAdapter = new StringColumnAdapter((byte) 4);
    public final DatabaseHolder database;

    public Storage(DatabaseHolder databaseHolder) {
        this.database = databaseHolder;
    }

    public final void remove(String str) {
        // getClass throws a NullPointerException for a null key before any query object is built.
        str.getClass();
        StorageQuery callable = new StorageQuery(str, (byte) 13);
        AnalyticsLogger.execute(this.database, false, true, callable);
    }

    public final WorkSpecHost findByKey(String str) {
        str.getClass();
        StorageQuery callable = new StorageQuery(str, (byte) 7);
        // The result is cast to WorkSpecHost, so the query must produce that type or null.
        return (WorkSpecHost) AnalyticsLogger.execute(this.database, true, false, callable);
    }

    public final WorkRecord getByName(String str) {
        str.getClass();
        StorageQuery callable = new StorageQuery(str, (byte) 6);
        return (WorkRecord) AnalyticsLogger.execute(this.database, true, false, callable);
    }

    public final List listByKey(String str) {
        str.getClass();
        StorageQuery callable = new StorageQuery(str, (byte) 14);
        return (List) AnalyticsLogger.execute(this.database, true, false, callable);
    }

    public final void setLongValue(long j, String str) {
        str.getClass();
        // The long value and key travel together in the query object; the byte code selects the
        // operation.
        QueryTask callable = new QueryTask(j, str, (byte) 3);
        ((Number) AnalyticsLogger.execute(this.database, false, true, callable)).intValue();
    }

    public final void setIntValue(int i, String str) {
        str.getClass();
        RoomQueryTask callable = new RoomQueryTask(str, i, (byte) 9);
        AnalyticsLogger.execute(this.database, false, true, callable);
    }

    public final void updateLong(long j, String str) {
        str.getClass();
        QueryTask callable = new QueryTask(j, str, (byte) 4);
        AnalyticsLogger.execute(this.database, false, true, callable);
    }

    public final void saveEntry(WorkSpecHost workSpecHost, String str) {
        str.getClass();
        EntrySaveTask callable = new EntrySaveTask(workSpecHost, str, (byte) 23);
        ((Number) AnalyticsLogger.execute(this.database, false, true, callable)).intValue();
    }

    public final void updateInt(int i, String str) {
        str.getClass();
        // Unlike setIntValue, the value is passed before the key, and the code is 10 instead of 9.
        RoomQueryTask callable = new RoomQueryTask(i, str, (byte) 10);
        AnalyticsLogger.execute(this.database, false, true, callable);
    }
}
