package unnamed;

import com.bravazo.sharedlibrary.LocalStorage;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several single-key database operations against a connection; {@code kind} picks the operation
 * and {@code key} is the value bound to its first parameter.
 */
public final class DatabaseTask2 implements Function1 {

    /**
     * p1 is a connection for every kind except 3, where it is a path string, and 15, where it is a
     * map entry. Kind values outside 0 to 28 run the default branch. Every statement is closed in
     * its finally block, whether binding, reading or building the result throws. Any throwable
     * leaves through sneakyThrow unchanged, checked ones included, although invoke declares none.
     */
    @Override
    public Object invoke(Object p1) {
        try {

            switch (kind) {
                case 0: {
                    var _connection = (ul6) p1;
                    // True when at least one dependency row lists key as its prerequisite.
                    var stmt = _connection.Z("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                    try {
                        var _argIndex = 1;
                        // The parameter is bound at position 1, while the result column below is
                        // read at position 0.
                        stmt.w(_argIndex, key);
                        var _result = false;
                        // COUNT(*) always returns one row; false remains only if no row is read.
                        if (stmt.W()) {
                            final var tmp = (int)(stmt.getLong(0));
                            _result = tmp != 0;
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 1: {
                    var _connection = (ul6) p1;
                    // Returns every work_spec_id that depends on key, in no order set by the
                    // query, or an empty list when nothing depends on it.
                    var stmt = _connection.Z("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        var _result = new ArrayList<String>();
                        while (stmt.W()) {
                            var item = stmt.G(0);
                            _result.add(item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 2: {
                    var _connection = (ul6) p1;
                    // True when no dependency of work spec key points at a workspec whose state is
                    // not 2. A work spec with no dependency rows also gives true. A prerequisite
                    // id with no workspec row is not counted, since the IN list only holds ids
                    // that exist in workspec.
                    var stmt = _connection.Z("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        var _result = false;
                        if (stmt.W()) {
                            final var tmp = (int)(stmt.getLong(0));
                            _result = tmp != 0;
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 3: {
                    // For this kind p1 is a path string, and the result is what
                    // LocalStorage.resolve gives for key and that path.
                    String path = (String) p1;
                    LocalStorage storage = LocalStorageHolder.instance;
                    return LocalStorage.resolve(key, path);
                }
                case 4: {
                    var _connection = (ul6) p1;
                    // IS rather than = lets a null key match rows whose account_key is NULL; with
                    // = a NULL never matches. Only rows with source_type 0 are removed.
                    var stmt = _connection.Z("DELETE FROM metadata_discovery_state WHERE account_key IS ? AND source_type = 0");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        // The statement's outcome is not passed on; every delete kind returns
                        // Unit.INSTANCE whether or not any row matched.
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 5: {
                    var _connection = (ul6) p1;
                    // SELECT * follows the table's column order, so each index is taken from the
                    // column name instead of a fixed position. At most one row is read, and the
                    // result is null when no row matches.
                    var stmt = _connection.Z("SELECT * FROM metadata_discovery_state WHERE scope_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        var _columnIndexOfScopeKey = nw0.z(stmt, "scope_key");
                        var _columnIndexOfSourceType = nw0.z(stmt, "source_type");
                        var _columnIndexOfAccountKey = nw0.z(stmt, "account_key");
                        var _columnIndexOfFolderJson = nw0.z(stmt, "folder_json");
                        var _columnIndexOfFolderAssetKey = nw0.z(stmt, "folder_asset_key");
                        var _columnIndexOfNextToken = nw0.z(stmt, "next_token");
                        var _columnIndexOfUsingCache = nw0.z(stmt, "using_cache");
                        var _columnIndexOfCompleted = nw0.z(stmt, "completed");
                        var _columnIndexOfAttempts = nw0.z(stmt, "attempts");
                        var _columnIndexOfGeneration = nw0.z(stmt, "generation");
                        var _columnIndexOfNextAttemptAt = nw0.z(stmt, "next_attempt_at");
                        var _columnIndexOfLastAttemptAt = nw0.z(stmt, "last_attempt_at");
                        var _columnIndexOfSourceKey = nw0.z(stmt, "source_key");
                        var _columnIndexOfFailureOutcome = nw0.z(stmt, "failure_outcome");
                        var _columnIndexOfAccessKey = nw0.z(stmt, "access_key");
                        MetadataDiscoveryState _result = null;
                        if (stmt.W()) {
                            final var tmp = stmt.G(_columnIndexOfScopeKey);
                            final var _tmpSourceType = (int)(stmt.getLong(_columnIndexOfSourceType));
                            // Only account_key, next_token and source_key are read as nullable
                            // here; the other text columns are read directly.
                            final var _tmpAccountKey = stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.G(_columnIndexOfAccountKey);
                            final var _tmpFolderJson = stmt.G(_columnIndexOfFolderJson);
                            final var _tmpFolderAssetKey = stmt.G(_columnIndexOfFolderAssetKey);
                            final var _tmpNextToken = stmt.isNull(_columnIndexOfNextToken) ? null : stmt.G(_columnIndexOfNextToken);
                            // Booleans are stored as integers, and any nonzero value reads as
                            // true.
                            final var _tmpUsingCache = ((int)(stmt.getLong(_columnIndexOfUsingCache)) != 0);
                            final var _tmpCompleted = ((int)(stmt.getLong(_columnIndexOfCompleted)) != 0);
                            final var _tmpAttempts = (int)(stmt.getLong(_columnIndexOfAttempts));
                            // generation, next_attempt_at and last_attempt_at are kept as full
                            // longs, with no int cast.
                            final var _tmpGeneration = (stmt.getLong(_columnIndexOfGeneration));
                            final var _tmpNextAttemptAt = (stmt.getLong(_columnIndexOfNextAttemptAt));
                            final var _tmpLastAttemptAt = (stmt.getLong(_columnIndexOfLastAttemptAt));
                            final var _tmpSourceKey = stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.G(_columnIndexOfSourceKey);
                            final var _tmpFailureOutcome = stmt.G(_columnIndexOfFailureOutcome);
                            final var _tmpAccessKey = stmt.G(_columnIndexOfAccessKey);
                            _result = new MetadataDiscoveryState(tmp,_tmpSourceType,_tmpAccountKey,_tmpFolderJson,_tmpFolderAssetKey,_tmpNextToken,_tmpUsingCache,_tmpCompleted,_tmpAttempts,_tmpGeneration,_tmpNextAttemptAt,_tmpLastAttemptAt,_tmpSourceKey,_tmpFailureOutcome,_tmpAccessKey);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 6: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM metadata_scan_connection_state WHERE source_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 7: {
                    var _connection = (ul6) p1;
                    // Returns null when no row has this asset_key. Only metadata_id is read as
                    // nullable.
                    var stmt = _connection.Z("SELECT * FROM metadata_scan_state WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        var _columnIndexOfAssetKey = nw0.z(stmt, "asset_key");
                        var _columnIndexOfItemJson = nw0.z(stmt, "item_json");
                        var _columnIndexOfSourceRevision = nw0.z(stmt, "source_revision");
                        var _columnIndexOfMetadataId = nw0.z(stmt, "metadata_id");
                        var _columnIndexOfParserVersion = nw0.z(stmt, "parser_version");
                        var _columnIndexOfAccessKey = nw0.z(stmt, "access_key");
                        var _columnIndexOfLocationLocale = nw0.z(stmt, "location_locale");
                        var _columnIndexOfOutcome = nw0.z(stmt, "outcome");
                        var _columnIndexOfAttempts = nw0.z(stmt, "attempts");
                        var _columnIndexOfNextAttemptAt = nw0.z(stmt, "next_attempt_at");
                        MetadataScanState _result = null;
                        if (stmt.W()) {
                            final var tmp = stmt.G(_columnIndexOfAssetKey);
                            final var _tmpItemJson = stmt.G(_columnIndexOfItemJson);
                            final var _tmpSourceRevision = stmt.G(_columnIndexOfSourceRevision);
                            final var _tmpMetadataId = stmt.isNull(_columnIndexOfMetadataId) ? null : stmt.G(_columnIndexOfMetadataId);
                            final var _tmpParserVersion = (int)(stmt.getLong(_columnIndexOfParserVersion));
                            final var _tmpAccessKey = stmt.G(_columnIndexOfAccessKey);
                            final var _tmpLocationLocale = stmt.G(_columnIndexOfLocationLocale);
                            final var _tmpOutcome = stmt.G(_columnIndexOfOutcome);
                            final var _tmpAttempts = (int)(stmt.getLong(_columnIndexOfAttempts));
                            final var _tmpNextAttemptAt = (stmt.getLong(_columnIndexOfNextAttemptAt));
                            _result = new MetadataScanState(tmp,_tmpItemJson,_tmpSourceRevision,_tmpMetadataId,_tmpParserVersion,_tmpAccessKey,_tmpLocationLocale,_tmpOutcome,_tmpAttempts,_tmpNextAttemptAt);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 8: {
                    var _connection = (ul6) p1;
                    // Removes every scan state that shares this metadata_id, which can span
                    // several assets; case 9 removes by asset_key instead.
                    var stmt = _connection.Z("DELETE FROM metadata_scan_state WHERE metadata_id = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 9: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM metadata_scan_state WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 10: {
                    var _connection = (ul6) p1;
                    // Returns every matching row, or an empty list. Case 11 does the same by
                    // metadata_id with the same column mapping, so a change to PhotoIndexRow must
                    // be carried into both, and into case 16.
                    var stmt = _connection.Z("SELECT * FROM photo_index WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _columnIndexOfRowId = nw0.z(stmt, "row_id");
                        final var _columnIndexOfScopeKey = nw0.z(stmt, "scope_key");
                        final var _columnIndexOfAssetKey = nw0.z(stmt, "asset_key");
                        final var _columnIndexOfMetadataId = nw0.z(stmt, "metadata_id");
                        final var _columnIndexOfProvider = nw0.z(stmt, "provider");
                        final var _columnIndexOfSourceType = nw0.z(stmt, "source_type");
                        final var _columnIndexOfAccountKey = nw0.z(stmt, "account_key");
                        final var _columnIndexOfSourceKey = nw0.z(stmt, "source_key");
                        final var _columnIndexOfParentId = nw0.z(stmt, "parent_id");
                        final var _columnIndexOfParentName = nw0.z(stmt, "parent_name");
                        final var _columnIndexOfRemoteContainerId = nw0.z(stmt, "remote_container_id");
                        final var _columnIndexOfPhotoId = nw0.z(stmt, "photo_id");
                        final var _columnIndexOfItemType = nw0.z(stmt, "item_type");
                        final var _columnIndexOfItemJson = nw0.z(stmt, "item_json");
                        final var _columnIndexOfItemPath = nw0.z(stmt, "item_path");
                        final var _columnIndexOfFilename = nw0.z(stmt, "filename");
                        final var _columnIndexOfDisplayName = nw0.z(stmt, "display_name");
                        final var _columnIndexOfDescription = nw0.z(stmt, "description");
                        final var _columnIndexOfTagsText = nw0.z(stmt, "tags_text");
                        final var _columnIndexOfMediaType = nw0.z(stmt, "media_type");
                        final var _columnIndexOfIsVideo = nw0.z(stmt, "is_video");
                        final var _columnIndexOfDateTaken = nw0.z(stmt, "date_taken");
                        final var _columnIndexOfSortDate = nw0.z(stmt, "sort_date");
                        final var _columnIndexOfWidth = nw0.z(stmt, "width");
                        final var _columnIndexOfHeight = nw0.z(stmt, "height");
                        final var _columnIndexOfOrientation = nw0.z(stmt, "orientation");
                        final var _columnIndexOfItemText = nw0.z(stmt, "item_text");
                        final var _columnIndexOfMetadataText = nw0.z(stmt, "metadata_text");
                        final var _columnIndexOfLocationText = nw0.z(stmt, "location_text");
                        final var _columnIndexOfSearchText = nw0.z(stmt, "search_text");
                        final var _columnIndexOfFavorite = nw0.z(stmt, "favorite");
                        final var _columnIndexOfPresent = nw0.z(stmt, "present");
                        final var _columnIndexOfGeneration = nw0.z(stmt, "generation");
                        final var _columnIndexOfLastSeenAt = nw0.z(stmt, "last_seen_at");
                        final var _result = new ArrayList<PhotoIndexRow>();
                        while (stmt.W()) {
                            // Arguments are positional and follow PhotoIndexRow's constructor
                            // order. date_taken, width and height become null when the column is
                            // NULL, while sort_date, generation and last_seen_at are always read
                            // as longs.
                            final var _item = new PhotoIndexRow(stmt.getLong(_columnIndexOfRowId),stmt.G(_columnIndexOfScopeKey),stmt.G(_columnIndexOfAssetKey),stmt.isNull(_columnIndexOfMetadataId) ? null : stmt.G(_columnIndexOfMetadataId),stmt.G(_columnIndexOfProvider),(int)(stmt.getLong(_columnIndexOfSourceType)),stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.G(_columnIndexOfAccountKey),stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.G(_columnIndexOfSourceKey),stmt.G(_columnIndexOfParentId),stmt.isNull(_columnIndexOfParentName) ? null : stmt.G(_columnIndexOfParentName),stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.G(_columnIndexOfRemoteContainerId),stmt.G(_columnIndexOfPhotoId),stmt.G(_columnIndexOfItemType),stmt.isNull(_columnIndexOfItemJson) ? null : stmt.G(_columnIndexOfItemJson),stmt.isNull(_columnIndexOfItemPath) ? null : stmt.G(_columnIndexOfItemPath),stmt.isNull(_columnIndexOfFilename) ? null : stmt.G(_columnIndexOfFilename),stmt.isNull(_columnIndexOfDisplayName) ? null : stmt.G(_columnIndexOfDisplayName),stmt.isNull(_columnIndexOfDescription) ? null : stmt.G(_columnIndexOfDescription),stmt.isNull(_columnIndexOfTagsText) ? null : stmt.G(_columnIndexOfTagsText),stmt.isNull(_columnIndexOfMediaType) ? null : stmt.G(_columnIndexOfMediaType),((int)(stmt.getLong(_columnIndexOfIsVideo)) != 0),stmt.isNull(_columnIndexOfDateTaken) ? null : (stmt.getLong(_columnIndexOfDateTaken)),(stmt.getLong(_columnIndexOfSortDate)),stmt.isNull(_columnIndexOfWidth) ? null : (int)(stmt.getLong(_columnIndexOfWidth)),stmt.isNull(_columnIndexOfHeight) ? null : (int)(stmt.getLong(_columnIndexOfHeight)),stmt.isNull(_columnIndexOfOrientation) ? null : stmt.G(_columnIndexOfOrientation),stmt.G(_columnIndexOfItemText),stmt.G(_columnIndexOfMetadataText),stmt.isNull(_columnIndexOfLocationText) ? null : stmt.G(_columnIndexOfLocationText),stmt.G(_columnIndexOfSearchText),((int)(stmt.getLong(_columnIndexOfFavorite)) != 0),((int)(stmt.getLong(_columnIndexOfPresent)) != 0),(stmt.getLong(_columnIndexOfGeneration)),(stmt.getLong(_columnIndexOfLastSeenAt)));
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 11: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("SELECT * FROM photo_index WHERE metadata_id = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _columnIndexOfRowId = nw0.z(stmt, "row_id");
                        final var _columnIndexOfScopeKey = nw0.z(stmt, "scope_key");
                        final var _columnIndexOfAssetKey = nw0.z(stmt, "asset_key");
                        final var _columnIndexOfMetadataId = nw0.z(stmt, "metadata_id");
                        final var _columnIndexOfProvider = nw0.z(stmt, "provider");
                        final var _columnIndexOfSourceType = nw0.z(stmt, "source_type");
                        final var _columnIndexOfAccountKey = nw0.z(stmt, "account_key");
                        final var _columnIndexOfSourceKey = nw0.z(stmt, "source_key");
                        final var _columnIndexOfParentId = nw0.z(stmt, "parent_id");
                        final var _columnIndexOfParentName = nw0.z(stmt, "parent_name");
                        final var _columnIndexOfRemoteContainerId = nw0.z(stmt, "remote_container_id");
                        final var _columnIndexOfPhotoId = nw0.z(stmt, "photo_id");
                        final var _columnIndexOfItemType = nw0.z(stmt, "item_type");
                        final var _columnIndexOfItemJson = nw0.z(stmt, "item_json");
                        final var _columnIndexOfItemPath = nw0.z(stmt, "item_path");
                        final var _columnIndexOfFilename = nw0.z(stmt, "filename");
                        final var _columnIndexOfDisplayName = nw0.z(stmt, "display_name");
                        final var _columnIndexOfDescription = nw0.z(stmt, "description");
                        final var _columnIndexOfTagsText = nw0.z(stmt, "tags_text");
                        final var _columnIndexOfMediaType = nw0.z(stmt, "media_type");
                        final var _columnIndexOfIsVideo = nw0.z(stmt, "is_video");
                        final var _columnIndexOfDateTaken = nw0.z(stmt, "date_taken");
                        final var _columnIndexOfSortDate = nw0.z(stmt, "sort_date");
                        final var _columnIndexOfWidth = nw0.z(stmt, "width");
                        final var _columnIndexOfHeight = nw0.z(stmt, "height");
                        final var _columnIndexOfOrientation = nw0.z(stmt, "orientation");
                        final var _columnIndexOfItemText = nw0.z(stmt, "item_text");
                        final var _columnIndexOfMetadataText = nw0.z(stmt, "metadata_text");
                        final var _columnIndexOfLocationText = nw0.z(stmt, "location_text");
                        final var _columnIndexOfSearchText = nw0.z(stmt, "search_text");
                        final var _columnIndexOfFavorite = nw0.z(stmt, "favorite");
                        final var _columnIndexOfPresent = nw0.z(stmt, "present");
                        final var _columnIndexOfGeneration = nw0.z(stmt, "generation");
                        final var _columnIndexOfLastSeenAt = nw0.z(stmt, "last_seen_at");
                        final var _result = new ArrayList<PhotoIndexRow>();
                        while (stmt.W()) {
                            final var _item = new PhotoIndexRow(stmt.getLong(_columnIndexOfRowId),stmt.G(_columnIndexOfScopeKey),stmt.G(_columnIndexOfAssetKey),stmt.isNull(_columnIndexOfMetadataId) ? null : stmt.G(_columnIndexOfMetadataId),stmt.G(_columnIndexOfProvider),(int)(stmt.getLong(_columnIndexOfSourceType)),stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.G(_columnIndexOfAccountKey),stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.G(_columnIndexOfSourceKey),stmt.G(_columnIndexOfParentId),stmt.isNull(_columnIndexOfParentName) ? null : stmt.G(_columnIndexOfParentName),stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.G(_columnIndexOfRemoteContainerId),stmt.G(_columnIndexOfPhotoId),stmt.G(_columnIndexOfItemType),stmt.isNull(_columnIndexOfItemJson) ? null : stmt.G(_columnIndexOfItemJson),stmt.isNull(_columnIndexOfItemPath) ? null : stmt.G(_columnIndexOfItemPath),stmt.isNull(_columnIndexOfFilename) ? null : stmt.G(_columnIndexOfFilename),stmt.isNull(_columnIndexOfDisplayName) ? null : stmt.G(_columnIndexOfDisplayName),stmt.isNull(_columnIndexOfDescription) ? null : stmt.G(_columnIndexOfDescription),stmt.isNull(_columnIndexOfTagsText) ? null : stmt.G(_columnIndexOfTagsText),stmt.isNull(_columnIndexOfMediaType) ? null : stmt.G(_columnIndexOfMediaType),((int)(stmt.getLong(_columnIndexOfIsVideo)) != 0),stmt.isNull(_columnIndexOfDateTaken) ? null : (stmt.getLong(_columnIndexOfDateTaken)),(stmt.getLong(_columnIndexOfSortDate)),stmt.isNull(_columnIndexOfWidth) ? null : (int)(stmt.getLong(_columnIndexOfWidth)),stmt.isNull(_columnIndexOfHeight) ? null : (int)(stmt.getLong(_columnIndexOfHeight)),stmt.isNull(_columnIndexOfOrientation) ? null : stmt.G(_columnIndexOfOrientation),stmt.G(_columnIndexOfItemText),stmt.G(_columnIndexOfMetadataText),stmt.isNull(_columnIndexOfLocationText) ? null : stmt.G(_columnIndexOfLocationText),stmt.G(_columnIndexOfSearchText),((int)(stmt.getLong(_columnIndexOfFavorite)) != 0),((int)(stmt.getLong(_columnIndexOfPresent)) != 0),(stmt.getLong(_columnIndexOfGeneration)),(stmt.getLong(_columnIndexOfLastSeenAt)));
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 12: {
                    var _connection = (ul6) p1;
                    // Counts only rows of the scope with present = 1, item_type 'photo' and
                    // is_video = 1.
                    var stmt = _connection.Z("SELECT COUNT(*) FROM photo_index WHERE scope_key = ? AND present = 1 AND item_type = 'photo' AND is_video = 1");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        var _result = 0;
                        if (stmt.W()) {
                            // The count goes through an int cast, so it is exact only up to
                            // 2147483647.
                            final var tmp = (int)(stmt.getLong(0));
                            _result = tmp;
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 13: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM photo_index WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 14: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM photo_index WHERE provider = ? AND source_type = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        _argIndex = 2;
                        // The source_type parameter is fixed at 0, so only rows with source_type 0
                        // for the provider in key are deleted. Cases 4, 15, 17, 21 and the default
                        // branch use the same 0, and they must stay in step for a provider's
                        // clean-up to cover the same rows everywhere.
                        stmt.b(_argIndex, 0L);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 15: {
                    // Here p1 is a map entry, not a connection, and its value must be a
                    // LocatorState. The test mirrors the provider deletes: same provider as key
                    // and source type 0.
                    var entry = (Map.Entry) p1;
                    var item = entry.getValue();
                    return (((LocatorState)item).locator.provider.equals(key) && ((LocatorState)item).locator.sourceType == 0);
                }
                case 16: {
                    var _connection = (ul6) p1;
                    // Builds rows shaped like photo_index from a folder joined with each of its
                    // memberships, so the result fits PhotoIndexRow. The membership row_id is
                    // negated, so membership row 7 comes back as -7. Columns a folder lacks are
                    // filled with constants: NULL for metadata_id, date_taken, width, height,
                    // orientation and location_text, '' for metadata_text, 'folder' for item_type
                    // and 0 for is_video. sort_date is the smallest long value, so any ascending
                    // comparison on it puts these rows before every dated one. A folder in several
                    // scopes yields one row per membership, with the newest last_seen_at first and
                    // the higher row_id first on ties.
                    var stmt = _connection.Z("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE f.asset_key = ? ORDER BY m.last_seen_at DESC, m.row_id DESC");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        // These indices are fixed positions in the select list above, not looked
                        // up by name. Reordering or adding a column in that query means
                        // renumbering all of them.
                        final var _columnIndexOfRowId = 0;
                        final var _columnIndexOfScopeKey = 1;
                        final var _columnIndexOfAssetKey = 2;
                        final var _columnIndexOfMetadataId = 3;
                        final var _columnIndexOfProvider = 4;
                        final var _columnIndexOfSourceType = 5;
                        final var _columnIndexOfAccountKey = 6;
                        final var _columnIndexOfSourceKey = 7;
                        final var _columnIndexOfParentId = 8;
                        final var _columnIndexOfParentName = 9;
                        final var _columnIndexOfRemoteContainerId = 10;
                        final var _columnIndexOfPhotoId = 11;
                        final var _columnIndexOfItemType = 12;
                        final var _columnIndexOfItemJson = 13;
                        final var _columnIndexOfItemPath = 14;
                        final var _columnIndexOfFilename = 15;
                        final var _columnIndexOfDisplayName = 16;
                        final var _columnIndexOfDescription = 17;
                        final var _columnIndexOfTagsText = 18;
                        final var _columnIndexOfMediaType = 19;
                        final var _columnIndexOfIsVideo = 20;
                        final var _columnIndexOfDateTaken = 21;
                        final var _columnIndexOfSortDate = 22;
                        final var _columnIndexOfWidth = 23;
                        final var _columnIndexOfHeight = 24;
                        final var _columnIndexOfOrientation = 25;
                        final var _columnIndexOfItemText = 26;
                        final var _columnIndexOfMetadataText = 27;
                        final var _columnIndexOfLocationText = 28;
                        final var _columnIndexOfSearchText = 29;
                        final var _columnIndexOfFavorite = 30;
                        final var _columnIndexOfPresent = 31;
                        final var _columnIndexOfGeneration = 32;
                        final var _columnIndexOfLastSeenAt = 33;
                        final var _result = new ArrayList<PhotoIndexRow>();
                        while (stmt.W()) {
                            final var _item = new PhotoIndexRow(stmt.getLong(_columnIndexOfRowId),stmt.G(_columnIndexOfScopeKey),stmt.G(_columnIndexOfAssetKey),stmt.isNull(_columnIndexOfMetadataId) ? null : stmt.G(_columnIndexOfMetadataId),stmt.G(_columnIndexOfProvider),(int)(stmt.getLong(_columnIndexOfSourceType)),stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.G(_columnIndexOfAccountKey),stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.G(_columnIndexOfSourceKey),stmt.G(_columnIndexOfParentId),stmt.isNull(_columnIndexOfParentName) ? null : stmt.G(_columnIndexOfParentName),stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.G(_columnIndexOfRemoteContainerId),stmt.G(_columnIndexOfPhotoId),stmt.G(_columnIndexOfItemType),stmt.isNull(_columnIndexOfItemJson) ? null : stmt.G(_columnIndexOfItemJson),stmt.isNull(_columnIndexOfItemPath) ? null : stmt.G(_columnIndexOfItemPath),stmt.isNull(_columnIndexOfFilename) ? null : stmt.G(_columnIndexOfFilename),stmt.isNull(_columnIndexOfDisplayName) ? null : stmt.G(_columnIndexOfDisplayName),stmt.isNull(_columnIndexOfDescription) ? null : stmt.G(_columnIndexOfDescription),stmt.isNull(_columnIndexOfTagsText) ? null : stmt.G(_columnIndexOfTagsText),stmt.isNull(_columnIndexOfMediaType) ? null : stmt.G(_columnIndexOfMediaType),((int)(stmt.getLong(_columnIndexOfIsVideo)) != 0),stmt.isNull(_columnIndexOfDateTaken) ? null : (stmt.getLong(_columnIndexOfDateTaken)),(stmt.getLong(_columnIndexOfSortDate)),stmt.isNull(_columnIndexOfWidth) ? null : (int)(stmt.getLong(_columnIndexOfWidth)),stmt.isNull(_columnIndexOfHeight) ? null : (int)(stmt.getLong(_columnIndexOfHeight)),stmt.isNull(_columnIndexOfOrientation) ? null : stmt.G(_columnIndexOfOrientation),stmt.G(_columnIndexOfItemText),stmt.G(_columnIndexOfMetadataText),stmt.isNull(_columnIndexOfLocationText) ? null : stmt.G(_columnIndexOfLocationText),stmt.G(_columnIndexOfSearchText),((int)(stmt.getLong(_columnIndexOfFavorite)) != 0),((int)(stmt.getLong(_columnIndexOfPresent)) != 0),(stmt.getLong(_columnIndexOfGeneration)),(stmt.getLong(_columnIndexOfLastSeenAt)));
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 17: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM photo_index_folder WHERE provider = ? AND source_type = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        _argIndex = 2;
                        stmt.b(_argIndex, 0L);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 18: {
                    var _connection = (ul6) p1;
                    // LIMIT 1: at most one folder row is read, and null is returned when none has
                    // this asset_key.
                    var stmt = _connection.Z("SELECT * FROM photo_index_folder WHERE asset_key = ? LIMIT 1");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _columnIndexOfFolderId = nw0.z(stmt, "folder_id");
                        final var _columnIndexOfAssetKey = nw0.z(stmt, "asset_key");
                        final var _columnIndexOfProvider = nw0.z(stmt, "provider");
                        final var _columnIndexOfSourceType = nw0.z(stmt, "source_type");
                        final var _columnIndexOfAccountKey = nw0.z(stmt, "account_key");
                        final var _columnIndexOfSourceKey = nw0.z(stmt, "source_key");
                        final var _columnIndexOfRemoteContainerId = nw0.z(stmt, "remote_container_id");
                        final var _columnIndexOfPhotoId = nw0.z(stmt, "photo_id");
                        final var _columnIndexOfItemJson = nw0.z(stmt, "item_json");
                        final var _columnIndexOfItemPath = nw0.z(stmt, "item_path");
                        final var _columnIndexOfFilename = nw0.z(stmt, "filename");
                        final var _columnIndexOfDisplayName = nw0.z(stmt, "display_name");
                        final var _columnIndexOfDescription = nw0.z(stmt, "description");
                        final var _columnIndexOfTagsText = nw0.z(stmt, "tags_text");
                        final var _columnIndexOfMediaType = nw0.z(stmt, "media_type");
                        final var _columnIndexOfItemText = nw0.z(stmt, "item_text");
                        final var _columnIndexOfSearchText = nw0.z(stmt, "search_text");
                        final var _columnIndexOfFavorite = nw0.z(stmt, "favorite");
                        final var _columnIndexOfLastSeenAt = nw0.z(stmt, "last_seen_at");
                        FolderRecord _result = null;
                        if (stmt.W()) {
                            final var _tmpFolderId = (stmt.getLong(_columnIndexOfFolderId));
                            final var _tmpAssetKey = stmt.G(_columnIndexOfAssetKey);
                            final var _tmpProvider = stmt.G(_columnIndexOfProvider);
                            final var _tmpSourceType = (int)(stmt.getLong(_columnIndexOfSourceType));
                            final var _tmpAccountKey = stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.G(_columnIndexOfAccountKey);
                            final var _tmpSourceKey = stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.G(_columnIndexOfSourceKey);
                            final var _tmpRemoteContainerId = stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.G(_columnIndexOfRemoteContainerId);
                            final var _tmpPhotoId = stmt.G(_columnIndexOfPhotoId);
                            final var _tmpItemJson = stmt.isNull(_columnIndexOfItemJson) ? null : stmt.G(_columnIndexOfItemJson);
                            final var _tmpItemPath = stmt.isNull(_columnIndexOfItemPath) ? null : stmt.G(_columnIndexOfItemPath);
                            final var _tmpFilename = stmt.isNull(_columnIndexOfFilename) ? null : stmt.G(_columnIndexOfFilename);
                            final var _tmpDisplayName = stmt.isNull(_columnIndexOfDisplayName) ? null : stmt.G(_columnIndexOfDisplayName);
                            final var _tmpDescription = stmt.isNull(_columnIndexOfDescription) ? null : stmt.G(_columnIndexOfDescription);
                            final var _tmpTagsText = stmt.isNull(_columnIndexOfTagsText) ? null : stmt.G(_columnIndexOfTagsText);
                            final var _tmpMediaType = stmt.isNull(_columnIndexOfMediaType)?null:stmt.G(_columnIndexOfMediaType);
                            final var _tmpItemText = stmt.G(_columnIndexOfItemText);
                            final var _tmpSearchText = stmt.G(_columnIndexOfSearchText);
                            final var _tmpFavorite = ((int)(stmt.getLong(_columnIndexOfFavorite)) != 0);
                            final var _tmpLastSeenAt = (stmt.getLong(_columnIndexOfLastSeenAt));
                            _result = new FolderRecord(_tmpFolderId,_tmpAssetKey,_tmpProvider,_tmpSourceType,_tmpAccountKey,_tmpSourceKey,_tmpRemoteContainerId,_tmpPhotoId,_tmpItemJson,_tmpItemPath,_tmpFilename,_tmpDisplayName,_tmpDescription,_tmpTagsText,_tmpMediaType,_tmpItemText,_tmpSearchText,_tmpFavorite,_tmpLastSeenAt);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 19: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM photo_index_folder WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 20: {
                    var _connection = (ul6) p1;
                    // The CASE sorts a negative source_position as 2147483647, after every real
                    // position: positions 3, -1 and 0 come out as 0, 3, -1. Rows with the same
                    // sort value, including all negative ones, follow row_id order. Only members
                    // of the given scope with present = 1 are returned.
                    var stmt = _connection.Z("SELECT f.item_json AS item_json, m.source_position AS source_position FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.scope_key = ? AND m.present = 1 ORDER BY CASE WHEN m.source_position < 0 THEN 2147483647 ELSE m.source_position END, m.row_id");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _columnIndexOfItemJson = 0;
                        final var _columnIndexOfSourcePosition = 1;
                        final var _result = new ArrayList<FolderItemRef>();
                        while (stmt.W()) {
                            final var _tmpItemJson = stmt.isNull(_columnIndexOfItemJson)?null:stmt.G(_columnIndexOfItemJson);
                            // The stored position is kept as it is, so a negative value still
                            // reaches FolderItemRef even though it sorted last.
                            final var _tmpSourcePosition = (int)(stmt.getLong(_columnIndexOfSourcePosition));
                            final var _item = new FolderItemRef(_tmpItemJson,_tmpSourcePosition);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 21: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM photo_index_scope WHERE provider = ? AND source_type = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        _argIndex = 2;
                        stmt.b(_argIndex, 0L);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 22: {
                    var _connection = (ul6) p1;
                    // Sets the flag on the scope row with this key. Unlike the delete kinds, the
                    // result comes from pxa.x on the same connection after the update has run.
                    var stmt = _connection.Z("UPDATE photo_index_scope SET favorites_migrated = 1 WHERE scope_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _result = stmt.W();
                        // number of rows changed by the update
                        return pxa.x(_connection);
                    } finally {
                        stmt.close();
                    }
                }
                case 23: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM photo_index_scope WHERE scope_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 24: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("SELECT EXISTS(SELECT 1 FROM photo_index_scope WHERE scope_key = ? AND index_version = ? AND slideshow_complete = 1 LIMIT 1)");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        _argIndex = 2;
                        // index_version is bound as 4, so a scope marked complete under any other
                        // version reads as false. EXISTS always yields a single 0 or 1, so the
                        // false default applies only if no row is read.
                        stmt.b(_argIndex, 4L);
                        var _result = false;
                        if (stmt.W()) {
                            final var tmp = (int)(stmt.getLong(0));
                            _result = tmp != 0;
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 25: {
                    var _connection = (ul6) p1;
                    // Returns null when no metadata row has this imageId. The constructor that
                    // takes a PhotoMetadataDao always selects this kind.
                    var stmt = _connection.Z("SELECT * FROM photo_metadata WHERE imageId = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _columnIndexOfImageId = nw0.z(stmt, "imageId");
                        final var _columnIndexOfTitle = nw0.z(stmt, "title");
                        final var _columnIndexOfDescription = nw0.z(stmt, "description");
                        final var _columnIndexOfTags = nw0.z(stmt, "tags");
                        final var _columnIndexOfDateTaken = nw0.z(stmt, "dateTaken");
                        final var _columnIndexOfCameraMake = nw0.z(stmt, "cameraMake");
                        final var _columnIndexOfCameraModel = nw0.z(stmt, "cameraModel");
                        final var _columnIndexOfLensModel = nw0.z(stmt, "lensModel");
                        final var _columnIndexOfCameraLabel = nw0.z(stmt, "cameraLabel");
                        final var _columnIndexOfCopyright = nw0.z(stmt, "copyright");
                        final var _columnIndexOfUserComment = nw0.z(stmt, "userComment");
                        final var _columnIndexOfFNumberLabel = nw0.z(stmt, "fNumberLabel");
                        final var _columnIndexOfShutterLabel = nw0.z(stmt, "shutterLabel");
                        final var _columnIndexOfIso = nw0.z(stmt, "iso");
                        final var _columnIndexOfFocalLengthMm = nw0.z(stmt, "focalLengthMm");
                        final var _columnIndexOfFocalLength35mmEq = nw0.z(stmt, "focalLength35mmEq");
                        final var _columnIndexOfExposureCompensationEv = nw0.z(stmt, "exposureCompensationEv");
                        final var _columnIndexOfFlashFired = nw0.z(stmt, "flashFired");
                        final var _columnIndexOfExposureProgram = nw0.z(stmt, "exposureProgram");
                        final var _columnIndexOfMeteringMode = nw0.z(stmt, "meteringMode");
                        final var _columnIndexOfWhiteBalance = nw0.z(stmt, "whiteBalance");
                        final var _columnIndexOfWidthPx = nw0.z(stmt, "widthPx");
                        final var _columnIndexOfHeightPx = nw0.z(stmt, "heightPx");
                        final var _columnIndexOfLatitude = nw0.z(stmt, "latitude");
                        final var _columnIndexOfLongitude = nw0.z(stmt, "longitude");
                        final var _columnIndexOfAltitudeM = nw0.z(stmt, "altitudeM");
                        final var _columnIndexOfRating = nw0.z(stmt, "rating");
                        final var _columnIndexOfLabel = nw0.z(stmt, "label");
                        FilterEntry _result = null;
                        if (stmt.W()) {
                            final var tmp = stmt.G(_columnIndexOfImageId);
                            final var _tmpTitle = stmt.isNull(_columnIndexOfTitle) ? null : stmt.G(_columnIndexOfTitle);
                            final var _tmpDescription = stmt.isNull(_columnIndexOfDescription) ? null : stmt.G(_columnIndexOfDescription);
                            final var _tmpTags = stmt.G(_columnIndexOfTags);
                            // tags are stored as a JSON list
                            List _tmpTags1;
                            // A NULL tags column gives EmptyList.INSTANCE instead of a parsed list.
                            if (_tmpTags == null) {
                                _tmpTags1 = EmptyList.INSTANCE;
                            } else {
                                // The type from TagListTypeToken is passed with the stored text to
                                // build the list.
                                final Type _tagsType = new TagListTypeToken().a();
                                _tmpTags1 = (List) new t13().b(_tmpTags, _tagsType);
                            }
                            // dateTaken holds milliseconds since the epoch, the unit that new
                            // Date(long) takes.
                            final var _tmpDateTaken = stmt.isNull(_columnIndexOfDateTaken) ? null : new Date(stmt.getLong(_columnIndexOfDateTaken));
                            final var _tmpCameraMake = stmt.isNull(_columnIndexOfCameraMake) ? null : stmt.G(_columnIndexOfCameraMake);
                            final var _tmpCameraModel = stmt.isNull(_columnIndexOfCameraModel) ? null : stmt.G(_columnIndexOfCameraModel);
                            final var _tmpLensModel = stmt.isNull(_columnIndexOfLensModel) ? null : stmt.G(_columnIndexOfLensModel);
                            final var _tmpCameraLabel = stmt.isNull(_columnIndexOfCameraLabel) ? null : stmt.G(_columnIndexOfCameraLabel);
                            final var _tmpCopyright = stmt.isNull(_columnIndexOfCopyright) ? null : stmt.G(_columnIndexOfCopyright);
                            final var _tmpUserComment = stmt.isNull(_columnIndexOfUserComment) ? null : stmt.G(_columnIndexOfUserComment);
                            final var _tmpFNumberLabel = stmt.isNull(_columnIndexOfFNumberLabel) ? null : stmt.G(_columnIndexOfFNumberLabel);
                            final var _tmpShutterLabel = stmt.isNull(_columnIndexOfShutterLabel) ? null : stmt.G(_columnIndexOfShutterLabel);
                            final var _tmpIso = stmt.isNull(_columnIndexOfIso) ? null : ((int)(stmt.getLong(_columnIndexOfIso)));
                            final var _tmpFocalLengthMm = stmt.isNull(_columnIndexOfFocalLengthMm) ? null : stmt.getDouble(_columnIndexOfFocalLengthMm);
                            final var _tmpFocalLength35mmEq = stmt.isNull(_columnIndexOfFocalLength35mmEq) ? null : ((int)(stmt.getLong(_columnIndexOfFocalLength35mmEq)));
                            final var _tmpExposureCompensationEv = stmt.isNull(_columnIndexOfExposureCompensationEv) ? null : stmt.getDouble(_columnIndexOfExposureCompensationEv);
                            // flashFired has three states: null when unknown, otherwise nonzero
                            // reads as true.
                            final var _tmpFlashFired = stmt.isNull(_columnIndexOfFlashFired) ? null : ((int)(stmt.getLong(_columnIndexOfFlashFired)) != 0);
                            final var _tmpExposureProgram = stmt.isNull(_columnIndexOfExposureProgram) ? null : stmt.G(_columnIndexOfExposureProgram);
                            final var _tmpMeteringMode = stmt.isNull(_columnIndexOfMeteringMode) ? null : stmt.G(_columnIndexOfMeteringMode);
                            final var _tmpWhiteBalance = stmt.isNull(_columnIndexOfWhiteBalance) ? null : stmt.G(_columnIndexOfWhiteBalance);
                            final var _tmpWidthPx = stmt.isNull(_columnIndexOfWidthPx) ? null : ((int)(stmt.getLong(_columnIndexOfWidthPx)));
                            final var _tmpHeightPx = stmt.isNull(_columnIndexOfHeightPx) ? null : ((int)(stmt.getLong(_columnIndexOfHeightPx)));
                            final var _tmpLatitude = stmt.isNull(_columnIndexOfLatitude) ? null : stmt.getDouble(_columnIndexOfLatitude);
                            final var _tmpLongitude = stmt.isNull(_columnIndexOfLongitude) ? null : stmt.getDouble(_columnIndexOfLongitude);
                            final var _tmpAltitudeM = stmt.isNull(_columnIndexOfAltitudeM) ? null : stmt.getDouble(_columnIndexOfAltitudeM);
                            final var _tmpRating = stmt.isNull(_columnIndexOfRating) ? null : ((int)(stmt.getLong(_columnIndexOfRating)));
                            final var _tmpLabel = stmt.isNull(_columnIndexOfLabel)?null:stmt.G(_columnIndexOfLabel);
                            _result = new FilterEntry(tmp,_tmpTitle,_tmpDescription,_tmpTags1,_tmpDateTaken,_tmpCameraMake,_tmpCameraModel,_tmpLensModel,_tmpCameraLabel,_tmpCopyright,_tmpUserComment,_tmpFNumberLabel,_tmpShutterLabel,_tmpIso,_tmpFocalLengthMm,_tmpFocalLength35mmEq,_tmpExposureCompensationEv,_tmpFlashFired,_tmpExposureProgram,_tmpMeteringMode,_tmpWhiteBalance,_tmpWidthPx,_tmpHeightPx,_tmpLatitude,_tmpLongitude,_tmpAltitudeM,_tmpRating,_tmpLabel);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 26: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM photo_metadata WHERE imageId = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 27: {
                    var _connection = (ul6) p1;
                    // Returns at most one row for the scope, or null when none is stored.
                    var stmt = _connection.Z("SELECT * FROM recently_viewed_folder WHERE scope_key = ? LIMIT 1");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _columnIndexOfRowId = nw0.z(stmt, "row_id");
                        final var _columnIndexOfScopeKey = nw0.z(stmt, "scope_key");
                        final var _columnIndexOfAssetKey = nw0.z(stmt, "asset_key");
                        final var _columnIndexOfProvider = nw0.z(stmt, "provider");
                        final var _columnIndexOfSourceType = nw0.z(stmt, "source_type");
                        final var _columnIndexOfAccountKey = nw0.z(stmt, "account_key");
                        final var _columnIndexOfSourceKey = nw0.z(stmt, "source_key");
                        final var _columnIndexOfParentId = nw0.z(stmt, "parent_id");
                        final var _columnIndexOfParentName = nw0.z(stmt, "parent_name");
                        final var _columnIndexOfRemoteContainerId = nw0.z(stmt, "remote_container_id");
                        final var _columnIndexOfFolderJson = nw0.z(stmt, "folder_json");
                        final var _columnIndexOfItemPath = nw0.z(stmt, "item_path");
                        final var _columnIndexOfFilename = nw0.z(stmt, "filename");
                        final var _columnIndexOfDisplayName = nw0.z(stmt, "display_name");
                        final var _columnIndexOfItemText = nw0.z(stmt, "item_text");
                        final var _columnIndexOfViewedAt = nw0.z(stmt, "viewed_at");
                        RecentlyViewedFolder _result = null;
                        if (stmt.W()) {
                            final var _tmpRowId = (stmt.getLong(_columnIndexOfRowId));
                            final var _tmpScopeKey = stmt.G(_columnIndexOfScopeKey);
                            final var _tmpAssetKey = stmt.G(_columnIndexOfAssetKey);
                            final var _tmpProvider = stmt.G(_columnIndexOfProvider);
                            final var _tmpSourceType = (int)(stmt.getLong(_columnIndexOfSourceType));
                            final var _tmpAccountKey = stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.G(_columnIndexOfAccountKey);
                            final var _tmpSourceKey = stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.G(_columnIndexOfSourceKey);
                            final var _tmpParentId = stmt.G(_columnIndexOfParentId);
                            final var _tmpParentName = stmt.isNull(_columnIndexOfParentName) ? null : stmt.G(_columnIndexOfParentName);
                            final var _tmpRemoteContainerId = stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.G(_columnIndexOfRemoteContainerId);
                            final var _tmpFolderJson = stmt.G(_columnIndexOfFolderJson);
                            final var _tmpItemPath = stmt.isNull(_columnIndexOfItemPath) ? null : stmt.G(_columnIndexOfItemPath);
                            final var _tmpFilename = stmt.isNull(_columnIndexOfFilename) ? null : stmt.G(_columnIndexOfFilename);
                            final var _tmpDisplayName = stmt.isNull(_columnIndexOfDisplayName)?null:stmt.G(_columnIndexOfDisplayName);
                            final var _tmpItemText = stmt.G(_columnIndexOfItemText);
                            final var _tmpViewedAt = (stmt.getLong(_columnIndexOfViewedAt));
                            _result = new RecentlyViewedFolder(_tmpRowId,_tmpScopeKey,_tmpAssetKey,_tmpProvider,_tmpSourceType,_tmpAccountKey,_tmpSourceKey,_tmpParentId,_tmpParentName,_tmpRemoteContainerId,_tmpFolderJson,_tmpItemPath,_tmpFilename,_tmpDisplayName,_tmpItemText,_tmpViewedAt);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 28: {
                    var _connection = (ul6) p1;
                    var stmt = _connection.Z("DELETE FROM recently_viewed_folder WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                default: {
                    var _connection = (ul6) p1;
                    // Default branch: reached for kind 29 and for any other value outside 0 to 28.
                    var stmt = _connection.Z("DELETE FROM recently_viewed_folder WHERE provider = ? AND source_type = ?");
                    try {
                        var _argIndex = 1;
                        stmt.w(_argIndex, key);
                        _argIndex = 2;
                        stmt.b(_argIndex, 0L);
                        final var _result = stmt.W();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
            }
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw keyword here only lets the compiler
            // see that this branch ends.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at run time, so it never fails and the original throwable is
        // thrown as it is.
        throw (E) thrown;
    }

    /**
     * Bound as the first SQL parameter in every database kind; used as the provider to compare in
     * kind 15 and as the first argument to resolve in kind 3.
     */
    public final String key;

    /**
     * Selects the operation in invoke: 0 to 28 pick a case, and anything else runs the default
     * branch.
     */
    public final byte kind;

    /**
     * Always selects kind 25, the photo_metadata lookup by imageId.
     */
    public DatabaseTask2(String key, PhotoMetadataDao dao) {
        this.key = key;
        this.kind = 25;
    }
    public DatabaseTask2(String key, byte kind) {
        this.key = key;
        this.kind = kind;
    }
}
