/*
 * Declares the abstract Room database with nine abstract accessors, one per DAO type, which the
 * generated subclass fills in. It also holds static migration and helper objects built from
 * byte-coded constructors. The accessors are the only route to the DAOs shown here. The
 * VersionMigration objects cover each consecutive schema step from version 1 to 11.
 */
package com.bravazo.sharedlibrary.database;

import androidx.room.RoomDatabase;

import unnamed.CacheDao;
import unnamed.DatabaseHolder;
import unnamed.FilterResolver;
import unnamed.ListHost;
import unnamed.LocationCacheDao;
import unnamed.MetadataScanDao;
import unnamed.MigrationStep;
import unnamed.ProcessorHolder;
import unnamed.ServiceHost;
import unnamed.SessionClient;
import unnamed.SlideshowScopeDao;
import unnamed.VersionMigration;

/**
 * The app's database: the photo index, metadata and location cache tables,
 * their version migrations and their DAO accessors.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract ListHost listHost();
    public abstract CacheDao cacheDao();
    public abstract MetadataScanDao metadataScanDao();
    public abstract SlideshowScopeDao slideshowScopeDao();
    public abstract FilterResolver filterResolver();
    public abstract ServiceHost serviceHost();
    public abstract ProcessorHolder processorHolder();
    public abstract LocationCacheDao locationCacheDao();
    public abstract SessionClient sessionClient();

    /**
     * Shared singleton slot, volatile so a reference written by one thread is seen by others
     * without locking on read. Nothing in this class assigns it.
     */
    public static volatile AppDatabase INSTANCE;

    public static final DatabaseHolder DATABASE_HOLDER = new DatabaseHolder((byte) 6);

    /**
     * Each VersionMigration takes its start version, its end version and a byte selector. The
     * pairs leave no gap between 1 and 11.
     */
    public static final VersionMigration MIGRATION_1_2 = new VersionMigration(1, 2, (byte) 11);

    public static final VersionMigration MIGRATION_2_3 = new VersionMigration(2, 3, (byte) 12);

    public static final VersionMigration MIGRATION_3_4 = new VersionMigration(3, 4, (byte) 13);

    public static final VersionMigration MIGRATION_4_5 = new VersionMigration(4, 5, (byte) 14);

    public static final VersionMigration MIGRATION_5_6 = new VersionMigration(5, 6, (byte) 15);

    public static final VersionMigration MIGRATION_6_7 = new VersionMigration(6, 7, (byte) 16);

    public static final VersionMigration MIGRATION_7_8 = new VersionMigration(7, 8, (byte) 17);

    public static final VersionMigration MIGRATION_8_9 = new VersionMigration(8, 9, (byte) 18);

    public static final VersionMigration MIGRATION_9_10 = new VersionMigration(9, 10, (byte) 19);

    public static final VersionMigration MIGRATION_10_11 = new VersionMigration(10, 11, (byte) 10);

    /**
     * The MigrationStep objects are declared out of numeric order, and each differs only by its
     * byte argument.
     */
    public static final MigrationStep STEP_TWO = new MigrationStep((byte) 2);

    public static final MigrationStep STEP_FOUR = new MigrationStep((byte) 4);

    public static final MigrationStep STEP_THREE = new MigrationStep((byte) 3);

    public static final MigrationStep STEP_ONE = new MigrationStep((byte) 1);

    public static final MigrationStep STEP_ZERO = new MigrationStep((byte) 0);
}
