/*
 * Reacts to a SQLite corruption report by closing the database and deleting its files. It first
 * keeps a DatabaseWrapper for the reported database in the shared ConnectionHolder. If the
 * connection is already closed, it deletes only the main file. Otherwise it collects the attached
 * databases, closes the wrapper and deletes each attached file. If that list could not be read, it
 * deletes the main file instead.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.Iterator;

public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {
    public final DatabaseFiles fileDeleter;
    public final ConnectionHolder connectionHolder;

    public DatabaseCorruptionHandler(DatabaseFiles deleter, ConnectionHolder connectionHolder) {
        this.fileDeleter = deleter;
        this.connectionHolder = connectionHolder;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        int marker = SqliteOpenHelperSupport.marker;
        ConnectionHolder holder = this.connectionHolder;
        // Reuse the cached wrapper only when it wraps this very database
        DatabaseWrapper wrapper = (DatabaseWrapper) holder.value;
        if (wrapper == null || !wrapper.database.equals(dbObj)) {
            wrapper = new DatabaseWrapper(dbObj);
            // Storing the new wrapper lets a later report for the same database reuse it.
            holder.value = wrapper;
        }
        SQLiteDatabase conn = wrapper.database;
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + wrapper + ".path");
        if (!conn.isOpen()) {
            String path = conn.getPath();
            if (path != null) {
                DatabaseFiles.deleteDatabaseFile(path);
            }
            return;
        }
        // The attached list is read before closing, so it comes from the open connection. It stays
        // null if the query throws, and then only the main path is deleted.
        Iterable attachedDbs = null;
        try {
            try {
                attachedDbs = conn.getAttachedDbs();
            } catch (SQLiteException ignored) {
            }
            try {
                wrapper.close();
            } catch (IOException e) {
                // swallow
            }
        } finally {
            // Deletion sits in finally, so it runs even if closing throws an unchecked exception.
            // The second element of each attached pair is taken as that database's file name.
            if (attachedDbs != null) {
                Iterator iterator = attachedDbs.iterator();
                while (iterator.hasNext()) {
                    Object attachedDb = iterator.next();
                    String filename = (String) ((Pair) attachedDb).second;
                    DatabaseFiles.deleteDatabaseFile(filename);
                }
            } else {
                String path = conn.getPath();
                if (path != null) {
                    DatabaseFiles.deleteDatabaseFile(path);
                }
            }
        }
    }
}
