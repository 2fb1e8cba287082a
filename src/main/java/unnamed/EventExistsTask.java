/*
 * Runs one of two database reads against an event store, chosen by kind. Kind 0 answers whether
 * any event exists for a context. Any other kind runs an EventQuery with code 5 inside a
 * transaction and returns its result as an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventExistsTask implements GuardedAction {
    public final byte kind;
    public final EventStoreHolder holder;
    public final EventContext key;

    public EventExistsTask(EventStoreHolder holder, EventContext key, byte kind) {
        this.kind = kind;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public final Object call() {
        final byte kind = this.kind;
        EventContext key = this.key;
        final EventStoreHolder holder = this.holder;
        switch (kind) {
            case 0:
                final EventStore dbAdapter = (EventStore) holder.store;
                SQLiteDatabase sqLiteDatabase = dbAdapter.getDatabase();
                sqLiteDatabase.beginTransaction();
                try {
                    // An unknown context yields FALSE without querying the events table.
                    final Long contextDbId = EventStore.findContextId(sqLiteDatabase, key);
                    Boolean existsEvents = Boolean.FALSE;
                    if (contextDbId != null) {
                        Cursor cursor = dbAdapter.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                                new String[]{contextDbId.toString()});
                        try {
                            // LIMIT 1 means the cursor holds at most one row, so moveToNext is
                            // true exactly when an event exists.
                            existsEvents = Boolean.valueOf(cursor.moveToNext());
                        } finally {
                            cursor.close();
                        }
                    }
                    // Marked successful before returning so that endTransaction commits; if
                    // anything throws first, endTransaction runs without the mark and the
                    // transaction rolls back.
                    sqLiteDatabase.setTransactionSuccessful();
                    return existsEvents;
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            default:
                final EventStore dbAdapter2 = (EventStore) holder.store;
                return (Iterable)dbAdapter2.runInTransaction(new EventQuery(dbAdapter2, key, (byte) 5));
        }
    }
}
