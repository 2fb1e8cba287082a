/*
 * A database source whose DatabaseHolder comes from a LazyValue built around a DatabaseTask, read
 * first when getWritableDatabase is called. close and setWriteAheadLoggingEnabled call
 * isInitialized first, so neither one reads the lazy value when it is not yet initialized. The
 * write-ahead flag is also stored in a field whether or not a holder exists.
 */
package unnamed;

import android.content.Context;

public final class DatabaseOpenHelper implements Source {
    public final Context context;
    public final String databaseName;
    public final DatabaseFiles configuration;
    public final boolean useNoBackup;
    public boolean writeAheadLoggingEnabled;
    public final boolean useForeignKeys;
    public final LazyValue lazyDatabase;

    @Override
    public final DatabaseWrapper getWritableDatabase() {
        LazyValue v = this.lazyDatabase;
        // getDatabase(true) is called on every request, on the single holder that the LazyValue
        // returns.
        return ((DatabaseHolder) v.getValue()).getDatabase(true);
    }

    @Override
    public final void close() {
        LazyValue v = this.lazyDatabase;
        if (v.isInitialized()) {
            ((DatabaseHolder) v.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        LazyValue v = this.lazyDatabase;
        if (v.isInitialized()) {
            ((DatabaseHolder) v.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        this.writeAheadLoggingEnabled = enabled;
    }

    public DatabaseOpenHelper(Context context, String name, DatabaseFiles callback, boolean useNoBackup, boolean useForeignKeys) {
        // Throws NullPointerException when callback is null. Context and name are not checked.
        callback.getClass();
        this.context = context;
        this.databaseName = name;
        this.configuration = callback;
        this.useNoBackup = useNoBackup;
        this.useForeignKeys = useForeignKeys;
        // lazyDatabase is assigned last, after every other field of this helper, which is handed
        // to the DatabaseTask, has been set.
        DatabaseTask task = new DatabaseTask(this, (byte) 2);
        this.lazyDatabase = new LazyValue(task);
    }
}
