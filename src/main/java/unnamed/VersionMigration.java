/*
 * Upgrades the app's Room database one version at a time, with each instance applying the
 * statements of one version. Room passes the open database to migrate, which turns the kind into a
 * target version and runs that version's array from VERSIONS in order. The arrays are shared
 * constants holding plain SQL, so what the upgrade path creates comes entirely from these strings.
 * Most statements guard with IF NOT EXISTS, but the ALTER TABLE arrays do not, so a link whose
 * columns already exist fails instead of being skipped.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * One link of AppDatabase's migration chain. The kind picks the link: kinds 11 to 19 raise
 * versions 1 to 9 by one, kind 10 raises version 10 to 11. Each link adds what its version
 * introduced; a fresh database gets all of it at once from AppDatabase_Impl.createAllTables,
 * which runs the same statements, so an upgraded database and a new one match.
 */
public final class VersionMigration extends Migration {
    /**
     * Picks the link as the class comment describes; any value below 10 makes migrate compute a
     * target of 0 or less and read VERSIONS at a negative index, which throws.
     */
    public final byte kind;

    /**
     * Every column except the imageId key may be NULL, so a row can hold partial metadata. IF NOT
     * EXISTS leaves an existing table, with whatever columns it has, untouched.
     */
    public static final String[] V1 = {
        "CREATE TABLE IF NOT EXISTS `photo_metadata` (`imageId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `tags` TEXT, `dateTaken` INTEGER, `cameraMake` TEXT, `cameraModel` TEXT, `lensModel` TEXT, `cameraLabel` TEXT, `copyright` TEXT, `userComment` TEXT, `fNumberLabel` TEXT, `shutterLabel` TEXT, `iso` INTEGER, `focalLengthMm` REAL, `focalLength35mmEq` INTEGER, `exposureCompensationEv` REAL, `flashFired` INTEGER, `exposureProgram` TEXT, `meteringMode` TEXT, `whiteBalance` TEXT, `widthPx` INTEGER, `heightPx` INTEGER, `latitude` REAL, `longitude` REAL, `altitudeM` REAL, `rating` INTEGER, `label` TEXT, PRIMARY KEY(`imageId`))",
    };
    /**
     * The composite key stores one cached entry per key and locale, so one place can hold a label
     * for each locale it was looked up in.
     */
    public static final String[] V2 = {
        "CREATE TABLE IF NOT EXISTS `location_cache` (`key` TEXT NOT NULL, `locale` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `shortLabel` TEXT, `longLabel` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`, `locale`))",
    };
    /**
     * The unique (scope_key, asset_key) index lets an asset appear once per scope but in many
     * scopes. photo_search_fts is an external-content FTS4 table over photo_index, so the four
     * triggers keep it in step: the old docid is deleted before an update or delete, and the new
     * row is inserted after an insert or update. row_id is INTEGER PRIMARY KEY, so it is the rowid
     * the triggers use as docid. The table must be created before the FTS table and the triggers
     * that name it.
     */
    public static final String[] V3 = {
        "CREATE TABLE IF NOT EXISTS `photo_index` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scope_key` TEXT NOT NULL, `asset_key` TEXT NOT NULL, `metadata_id` TEXT, `provider` TEXT NOT NULL, `source_type` INTEGER NOT NULL, `account_key` TEXT, `source_key` TEXT, `parent_id` TEXT, `parent_name` TEXT, `remote_container_id` TEXT, `photo_id` TEXT, `item_type` TEXT NOT NULL, `item_json` TEXT, `item_path` TEXT, `filename` TEXT, `display_name` TEXT, `description` TEXT, `tags_text` TEXT, `media_type` TEXT, `is_video` INTEGER NOT NULL, `date_taken` INTEGER, `sort_date` INTEGER NOT NULL, `width` INTEGER, `height` INTEGER, `orientation` INTEGER, `item_text` TEXT NOT NULL, `metadata_text` TEXT NOT NULL, `location_text` TEXT, `search_text` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `present` INTEGER NOT NULL, `generation` INTEGER NOT NULL, `last_seen_at` INTEGER NOT NULL)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_photo_index_scope_key_asset_key` ON `photo_index` (`scope_key`, `asset_key`)",
        "CREATE INDEX IF NOT EXISTS `index_photo_index_asset_key` ON `photo_index` (`asset_key`)",
        "CREATE VIRTUAL TABLE IF NOT EXISTS `photo_search_fts` USING FTS4(`search_text` TEXT NOT NULL, content=`photo_index`)",
        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_photo_search_fts_BEFORE_UPDATE BEFORE UPDATE ON `photo_index` BEGIN DELETE FROM `photo_search_fts` WHERE `docid`=OLD.`rowid`; END",
        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_photo_search_fts_BEFORE_DELETE BEFORE DELETE ON `photo_index` BEGIN DELETE FROM `photo_search_fts` WHERE `docid`=OLD.`rowid`; END",
        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_photo_search_fts_AFTER_UPDATE AFTER UPDATE ON `photo_index` BEGIN INSERT INTO `photo_search_fts`(`docid`, `search_text`) VALUES (NEW.`rowid`, NEW.`search_text`); END",
        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_photo_search_fts_AFTER_INSERT AFTER INSERT ON `photo_index` BEGIN INSERT INTO `photo_search_fts`(`docid`, `search_text`) VALUES (NEW.`rowid`, NEW.`search_text`); END",
    };
    /**
     * One row per scope_key; V10 and V11 later add columns to this table, so those links depend on
     * this one having run.
     */
    public static final String[] V4 = {
        "CREATE TABLE IF NOT EXISTS `photo_index_scope` (`scope_key` TEXT NOT NULL, `provider` TEXT NOT NULL, `source_type` INTEGER NOT NULL, `account_key` TEXT, `parent_id` TEXT, `parent_json` TEXT, `remote_container_id` TEXT, `index_version` INTEGER NOT NULL, `snapshot_signature` TEXT, `photo_count` INTEGER NOT NULL, `folder_count` INTEGER NOT NULL, `generation` INTEGER NOT NULL, `last_indexed_at` INTEGER NOT NULL, PRIMARY KEY(`scope_key`))",
    };
    /**
     * One retry record per asset_key, with its attempt count and the earliest time of the next
     * attempt.
     */
    public static final String[] V5 = {
        "CREATE TABLE IF NOT EXISTS `metadata_scan_state` (`asset_key` TEXT NOT NULL, `item_json` TEXT, `source_revision` TEXT, `metadata_id` TEXT, `parser_version` INTEGER NOT NULL, `access_key` TEXT NOT NULL, `location_locale` TEXT NOT NULL, `outcome` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `next_attempt_at` INTEGER NOT NULL, PRIMARY KEY(`asset_key`))",
    };
    /**
     * The unique asset_key index allows a folder only one row overall, while
     * photo_index_folder_membership places it in each scope. source_position defaults to -1 when a
     * position is not given. The FTS table and triggers follow the same pattern as V3.
     */
    public static final String[] V6 = {
        "CREATE TABLE IF NOT EXISTS `photo_index_folder` (`folder_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `asset_key` TEXT NOT NULL, `provider` TEXT NOT NULL, `source_type` INTEGER NOT NULL, `account_key` TEXT, `source_key` TEXT, `remote_container_id` TEXT, `photo_id` TEXT, `item_json` TEXT, `item_path` TEXT, `filename` TEXT, `display_name` TEXT, `description` TEXT, `tags_text` TEXT, `media_type` TEXT, `item_text` TEXT NOT NULL, `search_text` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `last_seen_at` INTEGER NOT NULL)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_photo_index_folder_asset_key` ON `photo_index_folder` (`asset_key`)",
        "CREATE TABLE IF NOT EXISTS `photo_index_folder_membership` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scope_key` TEXT NOT NULL, `asset_key` TEXT NOT NULL, `parent_id` TEXT, `parent_name` TEXT, `source_position` INTEGER NOT NULL DEFAULT -1, `present` INTEGER NOT NULL, `generation` INTEGER NOT NULL, `last_seen_at` INTEGER NOT NULL)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_photo_index_folder_membership_scope_key_asset_key` ON `photo_index_folder_membership` (`scope_key`, `asset_key`)",
        "CREATE INDEX IF NOT EXISTS `index_photo_index_folder_membership_asset_key` ON `photo_index_folder_membership` (`asset_key`)",
        "CREATE VIRTUAL TABLE IF NOT EXISTS `photo_index_folder_fts` USING FTS4(`search_text` TEXT NOT NULL, content=`photo_index_folder`)",
        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_photo_index_folder_fts_BEFORE_UPDATE BEFORE UPDATE ON `photo_index_folder` BEGIN DELETE FROM `photo_index_folder_fts` WHERE `docid`=OLD.`rowid`; END",
        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_photo_index_folder_fts_BEFORE_DELETE BEFORE DELETE ON `photo_index_folder` BEGIN DELETE FROM `photo_index_folder_fts` WHERE `docid`=OLD.`rowid`; END",
        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_photo_index_folder_fts_AFTER_UPDATE AFTER UPDATE ON `photo_index_folder` BEGIN INSERT INTO `photo_index_folder_fts`(`docid`, `search_text`) VALUES (NEW.`rowid`, NEW.`search_text`); END",
        "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_photo_index_folder_fts_AFTER_INSERT AFTER INSERT ON `photo_index_folder` BEGIN INSERT INTO `photo_index_folder_fts`(`docid`, `search_text`) VALUES (NEW.`rowid`, NEW.`search_text`); END",
    };
    /**
     * The unique (scope_key, asset_key) index keeps one row per folder and scope.
     */
    public static final String[] V7 = {
        "CREATE TABLE IF NOT EXISTS `recently_viewed_folder` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scope_key` TEXT NOT NULL, `asset_key` TEXT NOT NULL, `provider` TEXT NOT NULL, `source_type` INTEGER NOT NULL, `account_key` TEXT, `source_key` TEXT, `parent_id` TEXT, `parent_name` TEXT, `remote_container_id` TEXT, `folder_json` TEXT, `item_path` TEXT, `filename` TEXT, `display_name` TEXT, `item_text` TEXT NOT NULL, `viewed_at` INTEGER NOT NULL)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_recently_viewed_folder_scope_key_asset_key` ON `recently_viewed_folder` (`scope_key`, `asset_key`)",
    };
    /**
     * One discovery record per scope_key.
     */
    public static final String[] V8 = {
        "CREATE TABLE IF NOT EXISTS `metadata_discovery_state` (`scope_key` TEXT NOT NULL, `source_type` INTEGER NOT NULL, `account_key` TEXT, `folder_json` TEXT, `folder_asset_key` TEXT, `next_token` TEXT, `using_cache` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `generation` INTEGER NOT NULL, `next_attempt_at` INTEGER NOT NULL, `last_attempt_at` INTEGER NOT NULL, `source_key` TEXT, `failure_outcome` TEXT NOT NULL, `access_key` TEXT NOT NULL, PRIMARY KEY(`scope_key`))",
    };
    /**
     * The composite key keeps one state per pair of source and access key.
     */
    public static final String[] V9 = {
        "CREATE TABLE IF NOT EXISTS `metadata_scan_connection_state` (`source_key` TEXT NOT NULL, `access_key` TEXT NOT NULL, `outcome` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `next_attempt_at` INTEGER NOT NULL, PRIMARY KEY(`source_key`, `access_key`))",
    };
    /**
     * SQLite requires a non-null default when ADD COLUMN declares NOT NULL, so slideshow_complete
     * uses DEFAULT 0 and existing rows read 0. The other added columns read NULL on existing rows.
     */
    public static final String[] V10 = {
        "ALTER TABLE `photo_index_scope` ADD COLUMN `slideshow_snapshot_signature` TEXT",
        "ALTER TABLE `photo_index_scope` ADD COLUMN `slideshow_complete` INTEGER NOT NULL DEFAULT 0",
        "ALTER TABLE `photo_index_scope` ADD COLUMN `slideshow_identities` TEXT",
        "ALTER TABLE `photo_index_scope` ADD COLUMN `slideshow_order_signature` TEXT",
        "ALTER TABLE `photo_index_scope` ADD COLUMN `slideshow_settings_key` TEXT",
        "ALTER TABLE `photo_index_scope` ADD COLUMN `slideshow_identity_source_signature` TEXT",
    };
    /**
     * Scope rows that existed before this link start with favorites_migrated set to 0.
     */
    public static final String[] V11 = {
        "ALTER TABLE `photo_index_scope` ADD COLUMN `favorites_migrated` INTEGER NOT NULL DEFAULT 0",
    };
    /** The statements of each version in order; index 0 holds version 1. */
    public static final String[][] VERSIONS = {V1, V2, V3, V4, V5, V6, V7, V8, V9, V10, V11};

    /**
     * Room chooses the link by startVersion and endVersion, but migrate reads only kind. The two
     * must agree: kind 13 belongs with 3 to 4, and kind 10 with 10 to 11.
     */
    public VersionMigration(int startVersion, int endVersion, byte kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    /**
     * Example: kind 13 gives target 4, which runs VERSIONS[3] (V4) and creates photo_index_scope.
     * Kind 10 needs its own case because kind - 9 would give 1. It gets 11 and runs VERSIONS[10]
     * (V11).
     */
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // kind 10 is the link 10 -> 11; kinds 11..19 are the links 1 -> 2 .. 9 -> 10.
        int target = kind == 10 ? 11 : kind - 9;
        // Statements run in array order, which V3 and V6 depend on because their triggers and FTS
        // tables name tables created earlier in the same array. Each statement is passed
        // separately because execSQL runs a single statement.
        for (String sql : VERSIONS[target - 1]) {
            // If a statement throws, the exception leaves migrate and the statements after it in
            // the array do not run.
            db.execSQL(sql);
        }
    }
}
