/*
 * Gives out the process's one AppDatabase, building it lazily under a lock. An unlocked read
 * returns an existing instance at once. Callers that find none synchronize on this holder and
 * check again before building.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bravazo.sharedlibrary.database.AppDatabase;

/**
 * AppDatabase's companion (kind 6): opens the one database of the process, file
 * "photo_metadata_database", with every migration link so an older file is upgraded in place.
 */
public final class DatabaseHolder {
    public final byte kind;

    public DatabaseHolder(byte kind) {
        this.kind = kind;
    }

    public AppDatabase getDatabase(Context context) {
        // Fast path: once the database exists, callers skip the lock entirely.
        AppDatabase existing = AppDatabase.INSTANCE;
        if (existing != null) {
            return existing;
        }
        synchronized (this) {
            // Checked again under the lock, since another thread may have built the database while
            // this one waited.
            if (AppDatabase.INSTANCE == null) {
                // The application context keeps the database from holding on to whichever Activity
                // or service asked first.
                AppDatabase.INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                                "photo_metadata_database")
                        .addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4,
                                AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7,
                                AppDatabase.MIGRATION_7_8, AppDatabase.MIGRATION_8_9, AppDatabase.MIGRATION_9_10,
                                AppDatabase.MIGRATION_10_11)
                        .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                        .build();
            }
            return AppDatabase.INSTANCE;
        }
    }
}
