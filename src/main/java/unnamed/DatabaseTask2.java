/*
 * Runs one database read, delete or update, or one in-memory check, chosen by the byte kind and
 * driven by the single string key, and returns the result from invoke as a plain Object. For most
 * kinds, invoke treats its argument as a SqlConnection. It prepares one SQL statement, binds key
 * to the first placeholder, steps it and maps the columns to a boolean, count, list, record or
 * Unit. Kind 3 instead takes a path string and kind 15 takes a map entry. Each prepared statement
 * is closed in a finally block before the value leaves, and any throwable is rethrown unchanged
 * through sneakyThrow. Both fields are final, so an instance runs the same operation on every
 * call.
 */
package unnamed;

import com.bravazo.sharedlibrary.LocalStorage;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several single-key database operations against a connection; {@code kind} picks the operation
 * and {@code key} is the value bound to its first parameter.
 */
public final class DatabaseTask2 implements Function1 {

    /**
     * The result type depends on kind. Kinds 0, 2, 15 and 24 return a Boolean, and kind 12 an
     * Integer. Kinds 1, 10, 11, 16 and 20 return a list. Kinds 5, 7, 18, 25 and 27 return one
     * record or null. Kind 22 returns whatever changes() returns, and kind 3 whatever
     * LocalStorage.isPathWithin returns. Every delete returns Unit.INSTANCE. Callers must cast
     * according to the kind they built the instance with.
     */
    @Override
    public Object invoke(Object p1) {
        // The try wraps the whole switch, so the finally block inside each case runs first and the
        // statement is already closed when an exception reaches the catch below.
        try {

            // kind is a byte, so values 0 through 28 pick an explicit case. Every other value,
            // negative ones included, falls through to the default delete on
            // recently_viewed_folder.
            switch (kind) {
                case 0: {
                    // Every SQL kind casts the argument to SqlConnection. A caller passing
                    // anything else gets a ClassCastException before any statement is prepared,
                    // and it leaves invoke unwrapped.
                    var _connection = (SqlConnection) p1;
                    // COUNT(*)>0 makes the database itself return 1 or 0. For example, three
                    // dependency rows naming this prerequisite give 1 and true, and none give 0
                    // and false.
                    var stmt = _connection.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                    try {
                        // SQL placeholders are numbered from 1, which is why the first argument
                        // index here and in every other kind is 1 rather than 0.
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        var _result = false;
                        // An aggregate query yields one row even when nothing matches, so step()
                        // normally returns true. _result keeps its false default only if no row
                        // comes back at all.
                        if (stmt.step()) {
                            // The column holds only 0 or 1, so narrowing the long to int before
                            // the non-zero test loses nothing.
                            final var tmp = (int)(stmt.getLong(0));
                            _result = tmp != 0;
                        }
                        return _result;
                    } finally {
                        // Closing in finally releases the statement on both paths: after the value
                        // is computed, and when bindText or step throws.
                        stmt.close();
                    }
                }
                case 1: {
                    var _connection = (SqlConnection) p1;
                    // Each matching dependency row contributes one work_spec_id. They come in
                    // whatever order the database yields, since there is no ORDER BY, and
                    // duplicates are kept.
                    var stmt = _connection.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        // A fresh list is built on every call, so a prerequisite with no
                        // dependents yields an empty list rather than null.
                        var _result = new ArrayList<String>();
                        // Each step() advances one row and returns false after the last, which
                        // ends the loop. Column 0 is the only selected column.
                        while (stmt.step()) {
                            var item = stmt.getText(0);
                            _result.add(item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 2: {
                    var _connection = (SqlConnection) p1;
                    // The result is true when none of this work spec's prerequisites has a
                    // workspec row whose state differs from 2. Two prerequisites both in state 2
                    // give COUNT 0 and true, while one in any other state gives COUNT 1 and false.
                    // A prerequisite id with no workspec row is outside the IN list, so it is not
                    // counted. A work spec with no dependency rows at all also gives true.
                    var stmt = _connection.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        // The default is false, so an empty result set would report the opposite
                        // of the zero-count case above.
                        var _result = false;
                        if (stmt.step()) {
                            final var tmp = (int)(stmt.getLong(0));
                            _result = tmp != 0;
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 3: {
                    // Here the argument is not a connection but a path string. The key is passed
                    // as the second argument to LocalStorage.isPathWithin, and that call's answer
                    // is returned as is, with no database work.
                    String path = (String) p1;
                    return LocalStorage.isPathWithin(path, key);
                }
                case 4: {
                    var _connection = (SqlConnection) p1;
                    // Unlike the other deletes, this one matches account_key with IS rather than
                    // =, which treats two NULLs as equal. It also restricts source_type to 0 as a
                    // literal in the SQL rather than as a bound parameter.
                    var stmt = _connection.prepare("DELETE FROM metadata_discovery_state WHERE account_key IS ? AND source_type = 0");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        // The statement's outcome is not passed on; every delete kind returns
                        // Unit.INSTANCE whether or not any row matched.
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 5: {
                    var _connection = (SqlConnection) p1;
                    // Matches on scope_key and maps at most the first row. step() is called once,
                    // so any later matching rows are never read.
                    var stmt = _connection.prepare("SELECT * FROM metadata_discovery_state WHERE scope_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        // Column positions are looked up by name once per call because the query
                        // uses SELECT *. The mapping therefore keeps working if the table's column
                        // order changes.
                        var _columnIndexOfScopeKey = StatementUtils.columnIndexOf(stmt, "scope_key");
                        var _columnIndexOfSourceType = StatementUtils.columnIndexOf(stmt, "source_type");
                        var _columnIndexOfAccountKey = StatementUtils.columnIndexOf(stmt, "account_key");
                        var _columnIndexOfFolderJson = StatementUtils.columnIndexOf(stmt, "folder_json");
                        var _columnIndexOfFolderAssetKey = StatementUtils.columnIndexOf(stmt, "folder_asset_key");
                        var _columnIndexOfNextToken = StatementUtils.columnIndexOf(stmt, "next_token");
                        var _columnIndexOfUsingCache = StatementUtils.columnIndexOf(stmt, "using_cache");
                        var _columnIndexOfCompleted = StatementUtils.columnIndexOf(stmt, "completed");
                        var _columnIndexOfAttempts = StatementUtils.columnIndexOf(stmt, "attempts");
                        var _columnIndexOfGeneration = StatementUtils.columnIndexOf(stmt, "generation");
                        var _columnIndexOfNextAttemptAt = StatementUtils.columnIndexOf(stmt, "next_attempt_at");
                        var _columnIndexOfLastAttemptAt = StatementUtils.columnIndexOf(stmt, "last_attempt_at");
                        var _columnIndexOfSourceKey = StatementUtils.columnIndexOf(stmt, "source_key");
                        var _columnIndexOfFailureOutcome = StatementUtils.columnIndexOf(stmt, "failure_outcome");
                        var _columnIndexOfAccessKey = StatementUtils.columnIndexOf(stmt, "access_key");
                        // Stays null when no row matches, and the caller receives that null
                        // unchanged.
                        MetadataDiscoveryState _result = null;
                        if (stmt.step()) {
                            final var tmp = stmt.getText(_columnIndexOfScopeKey);
                            final var _tmpSourceType = (int)(stmt.getLong(_columnIndexOfSourceType));
                            // account_key, next_token and source_key are the only columns here
                            // read through isNull, so they alone can come back as null. Every
                            // other column is read directly.
                            final var _tmpAccountKey = stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.getText(_columnIndexOfAccountKey);
                            final var _tmpFolderJson = stmt.getText(_columnIndexOfFolderJson);
                            final var _tmpFolderAssetKey = stmt.getText(_columnIndexOfFolderAssetKey);
                            final var _tmpNextToken = stmt.isNull(_columnIndexOfNextToken) ? null : stmt.getText(_columnIndexOfNextToken);
                            // Booleans are stored as integers: any non-zero value, such as 1 or 2,
                            // maps to true and only 0 maps to false. The same rule applies to
                            // completed below.
                            final var _tmpUsingCache = ((int)(stmt.getLong(_columnIndexOfUsingCache)) != 0);
                            final var _tmpCompleted = ((int)(stmt.getLong(_columnIndexOfCompleted)) != 0);
                            // attempts is narrowed from long to int, which keeps only the low 32
                            // bits, so a stored 4294967297 would arrive as 1. generation and both
                            // attempt timestamps stay as long.
                            final var _tmpAttempts = (int)(stmt.getLong(_columnIndexOfAttempts));
                            final var _tmpGeneration = (stmt.getLong(_columnIndexOfGeneration));
                            final var _tmpNextAttemptAt = (stmt.getLong(_columnIndexOfNextAttemptAt));
                            final var _tmpLastAttemptAt = (stmt.getLong(_columnIndexOfLastAttemptAt));
                            final var _tmpSourceKey = stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.getText(_columnIndexOfSourceKey);
                            final var _tmpFailureOutcome = stmt.getText(_columnIndexOfFailureOutcome);
                            final var _tmpAccessKey = stmt.getText(_columnIndexOfAccessKey);
                            // The constructor arguments follow the order the columns were read
                            // above. Reordering either side without the other would put values
                            // into the wrong fields, often without a compile error when
                            // neighbouring types match.
                            _result = new MetadataDiscoveryState(tmp,_tmpSourceType,_tmpAccountKey,_tmpFolderJson,_tmpFolderAssetKey,_tmpNextToken,_tmpUsingCache,_tmpCompleted,_tmpAttempts,_tmpGeneration,_tmpNextAttemptAt,_tmpLastAttemptAt,_tmpSourceKey,_tmpFailureOutcome,_tmpAccessKey);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 6: {
                    var _connection = (SqlConnection) p1;
                    // Matches source_key with =, so rows whose source_key is NULL are never
                    // removed by this statement, in contrast to the IS comparison in kind 4.
                    var stmt = _connection.prepare("DELETE FROM metadata_scan_connection_state WHERE source_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        // One step() is enough for a DELETE, because it produces no result rows to
                        // iterate.
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 7: {
                    var _connection = (SqlConnection) p1;
                    // Looks up scan state by asset_key and maps only the first row into a
                    // MetadataScanState, or returns null when there is none.
                    var stmt = _connection.prepare("SELECT * FROM metadata_scan_state WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        var _columnIndexOfAssetKey = StatementUtils.columnIndexOf(stmt, "asset_key");
                        var _columnIndexOfItemJson = StatementUtils.columnIndexOf(stmt, "item_json");
                        var _columnIndexOfSourceRevision = StatementUtils.columnIndexOf(stmt, "source_revision");
                        var _columnIndexOfMetadataId = StatementUtils.columnIndexOf(stmt, "metadata_id");
                        var _columnIndexOfParserVersion = StatementUtils.columnIndexOf(stmt, "parser_version");
                        var _columnIndexOfAccessKey = StatementUtils.columnIndexOf(stmt, "access_key");
                        var _columnIndexOfLocationLocale = StatementUtils.columnIndexOf(stmt, "location_locale");
                        var _columnIndexOfOutcome = StatementUtils.columnIndexOf(stmt, "outcome");
                        var _columnIndexOfAttempts = StatementUtils.columnIndexOf(stmt, "attempts");
                        var _columnIndexOfNextAttemptAt = StatementUtils.columnIndexOf(stmt, "next_attempt_at");
                        MetadataScanState _result = null;
                        if (stmt.step()) {
                            final var tmp = stmt.getText(_columnIndexOfAssetKey);
                            final var _tmpItemJson = stmt.getText(_columnIndexOfItemJson);
                            final var _tmpSourceRevision = stmt.getText(_columnIndexOfSourceRevision);
                            // metadata_id is the only column in this mapping read through isNull.
                            // Every other column is treated as present.
                            final var _tmpMetadataId = stmt.isNull(_columnIndexOfMetadataId) ? null : stmt.getText(_columnIndexOfMetadataId);
                            // parser_version and attempts are narrowed to int, while
                            // next_attempt_at stays long.
                            final var _tmpParserVersion = (int)(stmt.getLong(_columnIndexOfParserVersion));
                            final var _tmpAccessKey = stmt.getText(_columnIndexOfAccessKey);
                            final var _tmpLocationLocale = stmt.getText(_columnIndexOfLocationLocale);
                            final var _tmpOutcome = stmt.getText(_columnIndexOfOutcome);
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
                    var _connection = (SqlConnection) p1;
                    // Removes every scan-state row whose metadata_id equals key, however many
                    // there are.
                    var stmt = _connection.prepare("DELETE FROM metadata_scan_state WHERE metadata_id = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 9: {
                    var _connection = (SqlConnection) p1;
                    // The same table as kind 8, but matched on asset_key, the column kind 7 reads
                    // by.
                    var stmt = _connection.prepare("DELETE FROM metadata_scan_state WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 10: {
                    var _connection = (SqlConnection) p1;
                    // Returns every photo_index row with this asset_key as a list, empty when none
                    // match. There is no ORDER BY, so row order is whatever the database yields.
                    var stmt = _connection.prepare("SELECT * FROM photo_index WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        // All thirty-four positions are resolved by name up front, so the per-row
                        // constructor call in the loop does no lookups.
                        final var _columnIndexOfRowId = StatementUtils.columnIndexOf(stmt, "row_id");
                        final var _columnIndexOfScopeKey = StatementUtils.columnIndexOf(stmt, "scope_key");
                        final var _columnIndexOfAssetKey = StatementUtils.columnIndexOf(stmt, "asset_key");
                        final var _columnIndexOfMetadataId = StatementUtils.columnIndexOf(stmt, "metadata_id");
                        final var _columnIndexOfProvider = StatementUtils.columnIndexOf(stmt, "provider");
                        final var _columnIndexOfSourceType = StatementUtils.columnIndexOf(stmt, "source_type");
                        final var _columnIndexOfAccountKey = StatementUtils.columnIndexOf(stmt, "account_key");
                        final var _columnIndexOfSourceKey = StatementUtils.columnIndexOf(stmt, "source_key");
                        final var _columnIndexOfParentId = StatementUtils.columnIndexOf(stmt, "parent_id");
                        final var _columnIndexOfParentName = StatementUtils.columnIndexOf(stmt, "parent_name");
                        final var _columnIndexOfRemoteContainerId = StatementUtils.columnIndexOf(stmt, "remote_container_id");
                        final var _columnIndexOfPhotoId = StatementUtils.columnIndexOf(stmt, "photo_id");
                        final var _columnIndexOfItemType = StatementUtils.columnIndexOf(stmt, "item_type");
                        final var _columnIndexOfItemJson = StatementUtils.columnIndexOf(stmt, "item_json");
                        final var _columnIndexOfItemPath = StatementUtils.columnIndexOf(stmt, "item_path");
                        final var _columnIndexOfFilename = StatementUtils.columnIndexOf(stmt, "filename");
                        final var _columnIndexOfDisplayName = StatementUtils.columnIndexOf(stmt, "display_name");
                        final var _columnIndexOfDescription = StatementUtils.columnIndexOf(stmt, "description");
                        final var _columnIndexOfTagsText = StatementUtils.columnIndexOf(stmt, "tags_text");
                        final var _columnIndexOfMediaType = StatementUtils.columnIndexOf(stmt, "media_type");
                        final var _columnIndexOfIsVideo = StatementUtils.columnIndexOf(stmt, "is_video");
                        final var _columnIndexOfDateTaken = StatementUtils.columnIndexOf(stmt, "date_taken");
                        final var _columnIndexOfSortDate = StatementUtils.columnIndexOf(stmt, "sort_date");
                        final var _columnIndexOfWidth = StatementUtils.columnIndexOf(stmt, "width");
                        final var _columnIndexOfHeight = StatementUtils.columnIndexOf(stmt, "height");
                        final var _columnIndexOfOrientation = StatementUtils.columnIndexOf(stmt, "orientation");
                        final var _columnIndexOfItemText = StatementUtils.columnIndexOf(stmt, "item_text");
                        final var _columnIndexOfMetadataText = StatementUtils.columnIndexOf(stmt, "metadata_text");
                        final var _columnIndexOfLocationText = StatementUtils.columnIndexOf(stmt, "location_text");
                        final var _columnIndexOfSearchText = StatementUtils.columnIndexOf(stmt, "search_text");
                        final var _columnIndexOfFavorite = StatementUtils.columnIndexOf(stmt, "favorite");
                        final var _columnIndexOfPresent = StatementUtils.columnIndexOf(stmt, "present");
                        final var _columnIndexOfGeneration = StatementUtils.columnIndexOf(stmt, "generation");
                        final var _columnIndexOfLastSeenAt = StatementUtils.columnIndexOf(stmt, "last_seen_at");
                        // Built new per call, so the caller owns the returned list and gets an
                        // empty one rather than null on no match.
                        final var _result = new ArrayList<PhotoIndexRow>();
                        while (stmt.step()) {
                            // Nullable text columns go through isNull first. date_taken becomes a
                            // boxed Long or null, and width and height become boxed Integers or
                            // null, narrowed from long. is_video, favorite and present become
                            // booleans by a non-zero test. Columns read without isNull, such as
                            // scope_key, provider and search_text, are taken as present.
                            final var _item = new PhotoIndexRow(stmt.getLong(_columnIndexOfRowId),stmt.getText(_columnIndexOfScopeKey),stmt.getText(_columnIndexOfAssetKey),stmt.isNull(_columnIndexOfMetadataId) ? null : stmt.getText(_columnIndexOfMetadataId),stmt.getText(_columnIndexOfProvider),(int)(stmt.getLong(_columnIndexOfSourceType)),stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.getText(_columnIndexOfAccountKey),stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.getText(_columnIndexOfSourceKey),stmt.getText(_columnIndexOfParentId),stmt.isNull(_columnIndexOfParentName) ? null : stmt.getText(_columnIndexOfParentName),stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.getText(_columnIndexOfRemoteContainerId),stmt.getText(_columnIndexOfPhotoId),stmt.getText(_columnIndexOfItemType),stmt.isNull(_columnIndexOfItemJson) ? null : stmt.getText(_columnIndexOfItemJson),stmt.isNull(_columnIndexOfItemPath) ? null : stmt.getText(_columnIndexOfItemPath),stmt.isNull(_columnIndexOfFilename) ? null : stmt.getText(_columnIndexOfFilename),stmt.isNull(_columnIndexOfDisplayName) ? null : stmt.getText(_columnIndexOfDisplayName),stmt.isNull(_columnIndexOfDescription) ? null : stmt.getText(_columnIndexOfDescription),stmt.isNull(_columnIndexOfTagsText) ? null : stmt.getText(_columnIndexOfTagsText),stmt.isNull(_columnIndexOfMediaType) ? null : stmt.getText(_columnIndexOfMediaType),((int)(stmt.getLong(_columnIndexOfIsVideo)) != 0),stmt.isNull(_columnIndexOfDateTaken) ? null : (stmt.getLong(_columnIndexOfDateTaken)),(stmt.getLong(_columnIndexOfSortDate)),stmt.isNull(_columnIndexOfWidth) ? null : (int)(stmt.getLong(_columnIndexOfWidth)),stmt.isNull(_columnIndexOfHeight) ? null : (int)(stmt.getLong(_columnIndexOfHeight)),stmt.isNull(_columnIndexOfOrientation) ? null : stmt.getText(_columnIndexOfOrientation),stmt.getText(_columnIndexOfItemText),stmt.getText(_columnIndexOfMetadataText),stmt.isNull(_columnIndexOfLocationText) ? null : stmt.getText(_columnIndexOfLocationText),stmt.getText(_columnIndexOfSearchText),((int)(stmt.getLong(_columnIndexOfFavorite)) != 0),((int)(stmt.getLong(_columnIndexOfPresent)) != 0),(stmt.getLong(_columnIndexOfGeneration)),(stmt.getLong(_columnIndexOfLastSeenAt)));
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 11: {
                    var _connection = (SqlConnection) p1;
                    // Uses the same mapping as kind 10 but is keyed on metadata_id, so it gathers
                    // every indexed row that carries that metadata id.
                    var stmt = _connection.prepare("SELECT * FROM photo_index WHERE metadata_id = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _columnIndexOfRowId = StatementUtils.columnIndexOf(stmt, "row_id");
                        final var _columnIndexOfScopeKey = StatementUtils.columnIndexOf(stmt, "scope_key");
                        final var _columnIndexOfAssetKey = StatementUtils.columnIndexOf(stmt, "asset_key");
                        final var _columnIndexOfMetadataId = StatementUtils.columnIndexOf(stmt, "metadata_id");
                        final var _columnIndexOfProvider = StatementUtils.columnIndexOf(stmt, "provider");
                        final var _columnIndexOfSourceType = StatementUtils.columnIndexOf(stmt, "source_type");
                        final var _columnIndexOfAccountKey = StatementUtils.columnIndexOf(stmt, "account_key");
                        final var _columnIndexOfSourceKey = StatementUtils.columnIndexOf(stmt, "source_key");
                        final var _columnIndexOfParentId = StatementUtils.columnIndexOf(stmt, "parent_id");
                        final var _columnIndexOfParentName = StatementUtils.columnIndexOf(stmt, "parent_name");
                        final var _columnIndexOfRemoteContainerId = StatementUtils.columnIndexOf(stmt, "remote_container_id");
                        final var _columnIndexOfPhotoId = StatementUtils.columnIndexOf(stmt, "photo_id");
                        final var _columnIndexOfItemType = StatementUtils.columnIndexOf(stmt, "item_type");
                        final var _columnIndexOfItemJson = StatementUtils.columnIndexOf(stmt, "item_json");
                        final var _columnIndexOfItemPath = StatementUtils.columnIndexOf(stmt, "item_path");
                        final var _columnIndexOfFilename = StatementUtils.columnIndexOf(stmt, "filename");
                        final var _columnIndexOfDisplayName = StatementUtils.columnIndexOf(stmt, "display_name");
                        final var _columnIndexOfDescription = StatementUtils.columnIndexOf(stmt, "description");
                        final var _columnIndexOfTagsText = StatementUtils.columnIndexOf(stmt, "tags_text");
                        final var _columnIndexOfMediaType = StatementUtils.columnIndexOf(stmt, "media_type");
                        final var _columnIndexOfIsVideo = StatementUtils.columnIndexOf(stmt, "is_video");
                        final var _columnIndexOfDateTaken = StatementUtils.columnIndexOf(stmt, "date_taken");
                        final var _columnIndexOfSortDate = StatementUtils.columnIndexOf(stmt, "sort_date");
                        final var _columnIndexOfWidth = StatementUtils.columnIndexOf(stmt, "width");
                        final var _columnIndexOfHeight = StatementUtils.columnIndexOf(stmt, "height");
                        final var _columnIndexOfOrientation = StatementUtils.columnIndexOf(stmt, "orientation");
                        final var _columnIndexOfItemText = StatementUtils.columnIndexOf(stmt, "item_text");
                        final var _columnIndexOfMetadataText = StatementUtils.columnIndexOf(stmt, "metadata_text");
                        final var _columnIndexOfLocationText = StatementUtils.columnIndexOf(stmt, "location_text");
                        final var _columnIndexOfSearchText = StatementUtils.columnIndexOf(stmt, "search_text");
                        final var _columnIndexOfFavorite = StatementUtils.columnIndexOf(stmt, "favorite");
                        final var _columnIndexOfPresent = StatementUtils.columnIndexOf(stmt, "present");
                        final var _columnIndexOfGeneration = StatementUtils.columnIndexOf(stmt, "generation");
                        final var _columnIndexOfLastSeenAt = StatementUtils.columnIndexOf(stmt, "last_seen_at");
                        final var _result = new ArrayList<PhotoIndexRow>();
                        while (stmt.step()) {
                            // This argument list matches kinds 10 and 16 argument for argument. A
                            // change to PhotoIndexRow's constructor needs all three updated
                            // together.
                            final var _item = new PhotoIndexRow(stmt.getLong(_columnIndexOfRowId),stmt.getText(_columnIndexOfScopeKey),stmt.getText(_columnIndexOfAssetKey),stmt.isNull(_columnIndexOfMetadataId) ? null : stmt.getText(_columnIndexOfMetadataId),stmt.getText(_columnIndexOfProvider),(int)(stmt.getLong(_columnIndexOfSourceType)),stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.getText(_columnIndexOfAccountKey),stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.getText(_columnIndexOfSourceKey),stmt.getText(_columnIndexOfParentId),stmt.isNull(_columnIndexOfParentName) ? null : stmt.getText(_columnIndexOfParentName),stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.getText(_columnIndexOfRemoteContainerId),stmt.getText(_columnIndexOfPhotoId),stmt.getText(_columnIndexOfItemType),stmt.isNull(_columnIndexOfItemJson) ? null : stmt.getText(_columnIndexOfItemJson),stmt.isNull(_columnIndexOfItemPath) ? null : stmt.getText(_columnIndexOfItemPath),stmt.isNull(_columnIndexOfFilename) ? null : stmt.getText(_columnIndexOfFilename),stmt.isNull(_columnIndexOfDisplayName) ? null : stmt.getText(_columnIndexOfDisplayName),stmt.isNull(_columnIndexOfDescription) ? null : stmt.getText(_columnIndexOfDescription),stmt.isNull(_columnIndexOfTagsText) ? null : stmt.getText(_columnIndexOfTagsText),stmt.isNull(_columnIndexOfMediaType) ? null : stmt.getText(_columnIndexOfMediaType),((int)(stmt.getLong(_columnIndexOfIsVideo)) != 0),stmt.isNull(_columnIndexOfDateTaken) ? null : (stmt.getLong(_columnIndexOfDateTaken)),(stmt.getLong(_columnIndexOfSortDate)),stmt.isNull(_columnIndexOfWidth) ? null : (int)(stmt.getLong(_columnIndexOfWidth)),stmt.isNull(_columnIndexOfHeight) ? null : (int)(stmt.getLong(_columnIndexOfHeight)),stmt.isNull(_columnIndexOfOrientation) ? null : stmt.getText(_columnIndexOfOrientation),stmt.getText(_columnIndexOfItemText),stmt.getText(_columnIndexOfMetadataText),stmt.isNull(_columnIndexOfLocationText) ? null : stmt.getText(_columnIndexOfLocationText),stmt.getText(_columnIndexOfSearchText),((int)(stmt.getLong(_columnIndexOfFavorite)) != 0),((int)(stmt.getLong(_columnIndexOfPresent)) != 0),(stmt.getLong(_columnIndexOfGeneration)),(stmt.getLong(_columnIndexOfLastSeenAt)));
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 12: {
                    var _connection = (SqlConnection) p1;
                    // Counts rows in one scope that are present, have item_type 'photo' and are
                    // flagged is_video. A scope with five present photos, two of them with
                    // is_video = 1, returns 2. Rows with present = 0 are not counted.
                    var stmt = _connection.prepare("SELECT COUNT(*) FROM photo_index WHERE scope_key = ? AND present = 1 AND item_type = 'photo' AND is_video = 1");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        var _result = 0;
                        if (stmt.step()) {
                            // COUNT returns a long. Narrowing to int keeps any count up to
                            // 2147483647 unchanged.
                            final var tmp = (int)(stmt.getLong(0));
                            _result = tmp;
                        }
                        // Returned as a boxed Integer, and 0 if no row came back.
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 13: {
                    var _connection = (SqlConnection) p1;
                    // Deletes every photo_index row for this asset_key, the same rows kind 10
                    // returns.
                    var stmt = _connection.prepare("DELETE FROM photo_index WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 14: {
                    var _connection = (SqlConnection) p1;
                    // provider comes from key, while source_type is fixed by the bind below. Rows
                    // of the same provider with any other source_type stay in place.
                    var stmt = _connection.prepare("DELETE FROM photo_index WHERE provider = ? AND source_type = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        _argIndex = 2;
                        // The second placeholder takes the constant 0 as a long; no caller value
                        // reaches it.
                        stmt.bindLong(_argIndex, 0L);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 15: {
                    // The argument is a map entry. Only its value is used, cast to LocatorState,
                    // and the entry's key plays no part.
                    var entry = (Map.Entry) p1;
                    var item = entry.getValue();
                    // True only when the locator's provider equals key and its sourceType is 0. A
                    // provider equal to key with sourceType 1 gives false. This is the same
                    // provider and source_type 0 pairing that kinds 14, 17, 21 and the default use
                    // in SQL.
                    return (((LocatorState)item).locator.provider.equals(key) && ((LocatorState)item).locator.sourceType == 0);
                }
                case 16: {
                    var _connection = (SqlConnection) p1;
                    // Builds rows shaped like PhotoIndexRow for one folder asset by joining the
                    // folder with each of its membership rows, so three membership rows yield
                    // three results. Folder-only columns are filled with constants: item_type
                    // 'folder', is_video 0, metadata_text '' and NULL for six others. row_id is
                    // the negated membership row_id, so membership row 7 appears as -7, and
                    // sort_date is Long.MIN_VALUE.
                    var stmt = _connection.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE f.asset_key = ? ORDER BY m.last_seen_at DESC, m.row_id DESC");
                    // Rows come with the newest last_seen_at first. Equal timestamps are ordered
                    // by the higher membership row_id first.
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        // Positions are fixed rather than looked up because the SELECT names every
                        // column explicitly. They run 0 to 33 in select-list order, so editing
                        // that list means renumbering here.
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
                        while (stmt.step()) {
                            // Because of the constants in the query, metadata_id, date_taken,
                            // width, height, orientation and location_text always come out null
                            // here, and is_video is always false.
                            final var _item = new PhotoIndexRow(stmt.getLong(_columnIndexOfRowId),stmt.getText(_columnIndexOfScopeKey),stmt.getText(_columnIndexOfAssetKey),stmt.isNull(_columnIndexOfMetadataId) ? null : stmt.getText(_columnIndexOfMetadataId),stmt.getText(_columnIndexOfProvider),(int)(stmt.getLong(_columnIndexOfSourceType)),stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.getText(_columnIndexOfAccountKey),stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.getText(_columnIndexOfSourceKey),stmt.getText(_columnIndexOfParentId),stmt.isNull(_columnIndexOfParentName) ? null : stmt.getText(_columnIndexOfParentName),stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.getText(_columnIndexOfRemoteContainerId),stmt.getText(_columnIndexOfPhotoId),stmt.getText(_columnIndexOfItemType),stmt.isNull(_columnIndexOfItemJson) ? null : stmt.getText(_columnIndexOfItemJson),stmt.isNull(_columnIndexOfItemPath) ? null : stmt.getText(_columnIndexOfItemPath),stmt.isNull(_columnIndexOfFilename) ? null : stmt.getText(_columnIndexOfFilename),stmt.isNull(_columnIndexOfDisplayName) ? null : stmt.getText(_columnIndexOfDisplayName),stmt.isNull(_columnIndexOfDescription) ? null : stmt.getText(_columnIndexOfDescription),stmt.isNull(_columnIndexOfTagsText) ? null : stmt.getText(_columnIndexOfTagsText),stmt.isNull(_columnIndexOfMediaType) ? null : stmt.getText(_columnIndexOfMediaType),((int)(stmt.getLong(_columnIndexOfIsVideo)) != 0),stmt.isNull(_columnIndexOfDateTaken) ? null : (stmt.getLong(_columnIndexOfDateTaken)),(stmt.getLong(_columnIndexOfSortDate)),stmt.isNull(_columnIndexOfWidth) ? null : (int)(stmt.getLong(_columnIndexOfWidth)),stmt.isNull(_columnIndexOfHeight) ? null : (int)(stmt.getLong(_columnIndexOfHeight)),stmt.isNull(_columnIndexOfOrientation) ? null : stmt.getText(_columnIndexOfOrientation),stmt.getText(_columnIndexOfItemText),stmt.getText(_columnIndexOfMetadataText),stmt.isNull(_columnIndexOfLocationText) ? null : stmt.getText(_columnIndexOfLocationText),stmt.getText(_columnIndexOfSearchText),((int)(stmt.getLong(_columnIndexOfFavorite)) != 0),((int)(stmt.getLong(_columnIndexOfPresent)) != 0),(stmt.getLong(_columnIndexOfGeneration)),(stmt.getLong(_columnIndexOfLastSeenAt)));
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 17: {
                    var _connection = (SqlConnection) p1;
                    // Deletes folder rows for this provider with source_type 0, matching the
                    // photo_index delete in kind 14 but on photo_index_folder.
                    var stmt = _connection.prepare("DELETE FROM photo_index_folder WHERE provider = ? AND source_type = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        _argIndex = 2;
                        stmt.bindLong(_argIndex, 0L);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 18: {
                    var _connection = (SqlConnection) p1;
                    // LIMIT 1 stops the database after the first match, so at most one
                    // FolderRecord is built. The result is null when the asset has no folder row.
                    var stmt = _connection.prepare("SELECT * FROM photo_index_folder WHERE asset_key = ? LIMIT 1");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _columnIndexOfFolderId = StatementUtils.columnIndexOf(stmt, "folder_id");
                        final var _columnIndexOfAssetKey = StatementUtils.columnIndexOf(stmt, "asset_key");
                        final var _columnIndexOfProvider = StatementUtils.columnIndexOf(stmt, "provider");
                        final var _columnIndexOfSourceType = StatementUtils.columnIndexOf(stmt, "source_type");
                        final var _columnIndexOfAccountKey = StatementUtils.columnIndexOf(stmt, "account_key");
                        final var _columnIndexOfSourceKey = StatementUtils.columnIndexOf(stmt, "source_key");
                        final var _columnIndexOfRemoteContainerId = StatementUtils.columnIndexOf(stmt, "remote_container_id");
                        final var _columnIndexOfPhotoId = StatementUtils.columnIndexOf(stmt, "photo_id");
                        final var _columnIndexOfItemJson = StatementUtils.columnIndexOf(stmt, "item_json");
                        final var _columnIndexOfItemPath = StatementUtils.columnIndexOf(stmt, "item_path");
                        final var _columnIndexOfFilename = StatementUtils.columnIndexOf(stmt, "filename");
                        final var _columnIndexOfDisplayName = StatementUtils.columnIndexOf(stmt, "display_name");
                        final var _columnIndexOfDescription = StatementUtils.columnIndexOf(stmt, "description");
                        final var _columnIndexOfTagsText = StatementUtils.columnIndexOf(stmt, "tags_text");
                        final var _columnIndexOfMediaType = StatementUtils.columnIndexOf(stmt, "media_type");
                        final var _columnIndexOfItemText = StatementUtils.columnIndexOf(stmt, "item_text");
                        final var _columnIndexOfSearchText = StatementUtils.columnIndexOf(stmt, "search_text");
                        final var _columnIndexOfFavorite = StatementUtils.columnIndexOf(stmt, "favorite");
                        final var _columnIndexOfLastSeenAt = StatementUtils.columnIndexOf(stmt, "last_seen_at");
                        FolderRecord _result = null;
                        if (stmt.step()) {
                            // folder_id and last_seen_at stay long, and source_type is narrowed to
                            // int.
                            final var _tmpFolderId = (stmt.getLong(_columnIndexOfFolderId));
                            final var _tmpAssetKey = stmt.getText(_columnIndexOfAssetKey);
                            final var _tmpProvider = stmt.getText(_columnIndexOfProvider);
                            final var _tmpSourceType = (int)(stmt.getLong(_columnIndexOfSourceType));
                            // Ten columns are read through isNull and may be null: account_key,
                            // source_key, remote_container_id, item_json, item_path, filename,
                            // display_name, description, tags_text and media_type. The rest are
                            // read directly.
                            final var _tmpAccountKey = stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.getText(_columnIndexOfAccountKey);
                            final var _tmpSourceKey = stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.getText(_columnIndexOfSourceKey);
                            final var _tmpRemoteContainerId = stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.getText(_columnIndexOfRemoteContainerId);
                            final var _tmpPhotoId = stmt.getText(_columnIndexOfPhotoId);
                            final var _tmpItemJson = stmt.isNull(_columnIndexOfItemJson) ? null : stmt.getText(_columnIndexOfItemJson);
                            final var _tmpItemPath = stmt.isNull(_columnIndexOfItemPath) ? null : stmt.getText(_columnIndexOfItemPath);
                            final var _tmpFilename = stmt.isNull(_columnIndexOfFilename) ? null : stmt.getText(_columnIndexOfFilename);
                            final var _tmpDisplayName = stmt.isNull(_columnIndexOfDisplayName) ? null : stmt.getText(_columnIndexOfDisplayName);
                            final var _tmpDescription = stmt.isNull(_columnIndexOfDescription) ? null : stmt.getText(_columnIndexOfDescription);
                            final var _tmpTagsText = stmt.isNull(_columnIndexOfTagsText) ? null : stmt.getText(_columnIndexOfTagsText);
                            final var _tmpMediaType = stmt.isNull(_columnIndexOfMediaType)?null:stmt.getText(_columnIndexOfMediaType);
                            final var _tmpItemText = stmt.getText(_columnIndexOfItemText);
                            final var _tmpSearchText = stmt.getText(_columnIndexOfSearchText);
                            // favorite is stored as an integer, and any non-zero value becomes
                            // true.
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
                    var _connection = (SqlConnection) p1;
                    // Deletes only the photo_index_folder row for this asset_key. This statement
                    // does not touch rows in photo_index_folder_membership.
                    var stmt = _connection.prepare("DELETE FROM photo_index_folder WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 20: {
                    var _connection = (SqlConnection) p1;
                    // Lists the item_json and source position of every present folder membership
                    // in one scope. Negative positions sort as 2147483647, after all non-negative
                    // ones, and equal sort keys fall back to row_id. For example, positions 3, -1
                    // and 0 come out as 0, 3, -1.
                    var stmt = _connection.prepare("SELECT f.item_json AS item_json, m.source_position AS source_position FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.scope_key = ? AND m.present = 1 ORDER BY CASE WHEN m.source_position < 0 THEN 2147483647 ELSE m.source_position END, m.row_id");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        // Fixed positions match the two-column select list; item_json is first and
                        // source_position second.
                        final var _columnIndexOfItemJson = 0;
                        final var _columnIndexOfSourcePosition = 1;
                        final var _result = new ArrayList<FolderItemRef>();
                        while (stmt.step()) {
                            // item_json is read through isNull, so a FolderItemRef can carry a
                            // null item_json.
                            final var _tmpItemJson = stmt.isNull(_columnIndexOfItemJson)?null:stmt.getText(_columnIndexOfItemJson);
                            // source_position keeps its stored value, negatives included. The
                            // replacement by 2147483647 happens only inside ORDER BY.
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
                    var _connection = (SqlConnection) p1;
                    // Deletes scope rows for this provider with source_type 0, the third table
                    // cleared by the same provider-and-zero pairing.
                    var stmt = _connection.prepare("DELETE FROM photo_index_scope WHERE provider = ? AND source_type = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        _argIndex = 2;
                        stmt.bindLong(_argIndex, 0L);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 22: {
                    var _connection = (SqlConnection) p1;
                    // Sets the flag on the scope row with this key. Unlike the delete kinds, the
                    // result comes from changes() on the same connection after the update has run.
                    var stmt = _connection.prepare("UPDATE photo_index_scope SET favorites_migrated = 1 WHERE scope_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _result = stmt.step();
                        // number of rows changed by the update
                        return _connection.changes();
                    } finally {
                        stmt.close();
                    }
                }
                case 23: {
                    var _connection = (SqlConnection) p1;
                    // Removes the scope row for this key. It is the same row kind 22 updates and
                    // kind 24 checks.
                    var stmt = _connection.prepare("DELETE FROM photo_index_scope WHERE scope_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 24: {
                    var _connection = (SqlConnection) p1;
                    // EXISTS yields 1 as soon as one row matches. The answer is true only for a
                    // scope row with this key, index_version 4 and slideshow_complete 1. A
                    // matching scope at any other index_version gives false.
                    var stmt = _connection.prepare("SELECT EXISTS(SELECT 1 FROM photo_index_scope WHERE scope_key = ? AND index_version = ? AND slideshow_complete = 1 LIMIT 1)");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        _argIndex = 2;
                        // index_version is compared against the constant 4, not a value from the
                        // caller.
                        stmt.bindLong(_argIndex, 4L);
                        var _result = false;
                        if (stmt.step()) {
                            final var tmp = (int)(stmt.getLong(0));
                            _result = tmp != 0;
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 25: {
                    var _connection = (SqlConnection) p1;
                    // Reads the photo_metadata row whose imageId equals key into a FilterEntry, or
                    // returns null when absent. step() is called once, so only the first row is
                    // mapped.
                    var stmt = _connection.prepare("SELECT * FROM photo_metadata WHERE imageId = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        // These column names are camelCase, unlike the snake_case tables above.
                        // Each lookup string must match the table's name exactly.
                        final var _columnIndexOfImageId = StatementUtils.columnIndexOf(stmt, "imageId");
                        final var _columnIndexOfTitle = StatementUtils.columnIndexOf(stmt, "title");
                        final var _columnIndexOfDescription = StatementUtils.columnIndexOf(stmt, "description");
                        final var _columnIndexOfTags = StatementUtils.columnIndexOf(stmt, "tags");
                        final var _columnIndexOfDateTaken = StatementUtils.columnIndexOf(stmt, "dateTaken");
                        final var _columnIndexOfCameraMake = StatementUtils.columnIndexOf(stmt, "cameraMake");
                        final var _columnIndexOfCameraModel = StatementUtils.columnIndexOf(stmt, "cameraModel");
                        final var _columnIndexOfLensModel = StatementUtils.columnIndexOf(stmt, "lensModel");
                        final var _columnIndexOfCameraLabel = StatementUtils.columnIndexOf(stmt, "cameraLabel");
                        final var _columnIndexOfCopyright = StatementUtils.columnIndexOf(stmt, "copyright");
                        final var _columnIndexOfUserComment = StatementUtils.columnIndexOf(stmt, "userComment");
                        final var _columnIndexOfFNumberLabel = StatementUtils.columnIndexOf(stmt, "fNumberLabel");
                        final var _columnIndexOfShutterLabel = StatementUtils.columnIndexOf(stmt, "shutterLabel");
                        final var _columnIndexOfIso = StatementUtils.columnIndexOf(stmt, "iso");
                        final var _columnIndexOfFocalLengthMm = StatementUtils.columnIndexOf(stmt, "focalLengthMm");
                        final var _columnIndexOfFocalLength35mmEq = StatementUtils.columnIndexOf(stmt, "focalLength35mmEq");
                        final var _columnIndexOfExposureCompensationEv = StatementUtils.columnIndexOf(stmt, "exposureCompensationEv");
                        final var _columnIndexOfFlashFired = StatementUtils.columnIndexOf(stmt, "flashFired");
                        final var _columnIndexOfExposureProgram = StatementUtils.columnIndexOf(stmt, "exposureProgram");
                        final var _columnIndexOfMeteringMode = StatementUtils.columnIndexOf(stmt, "meteringMode");
                        final var _columnIndexOfWhiteBalance = StatementUtils.columnIndexOf(stmt, "whiteBalance");
                        final var _columnIndexOfWidthPx = StatementUtils.columnIndexOf(stmt, "widthPx");
                        final var _columnIndexOfHeightPx = StatementUtils.columnIndexOf(stmt, "heightPx");
                        final var _columnIndexOfLatitude = StatementUtils.columnIndexOf(stmt, "latitude");
                        final var _columnIndexOfLongitude = StatementUtils.columnIndexOf(stmt, "longitude");
                        final var _columnIndexOfAltitudeM = StatementUtils.columnIndexOf(stmt, "altitudeM");
                        final var _columnIndexOfRating = StatementUtils.columnIndexOf(stmt, "rating");
                        final var _columnIndexOfLabel = StatementUtils.columnIndexOf(stmt, "label");
                        FilterEntry _result = null;
                        if (stmt.step()) {
                            final var tmp = stmt.getText(_columnIndexOfImageId);
                            final var _tmpTitle = stmt.isNull(_columnIndexOfTitle) ? null : stmt.getText(_columnIndexOfTitle);
                            final var _tmpDescription = stmt.isNull(_columnIndexOfDescription) ? null : stmt.getText(_columnIndexOfDescription);
                            final var _tmpTags = stmt.getText(_columnIndexOfTags);
                            // tags are stored as a JSON list
                            List _tmpTags1;
                            // A NULL tags column gives EmptyList.INSTANCE instead of a parsed list.
                            if (_tmpTags == null) {
                                _tmpTags1 = EmptyList.INSTANCE;
                            } else {
                                // Malformed JSON is not swallowed. tagsFromJson throws
                                // IllegalStateException, which leaves invoke through the catch and
                                // aborts the whole lookup, even when every other column is valid.
                                _tmpTags1 = tagsFromJson(_tmpTags);
                            }
                            // The stored long is taken as milliseconds since the epoch, so 1000
                            // becomes one second past it.
                            final var _tmpDateTaken = stmt.isNull(_columnIndexOfDateTaken) ? null : new Date(stmt.getLong(_columnIndexOfDateTaken));
                            final var _tmpCameraMake = stmt.isNull(_columnIndexOfCameraMake) ? null : stmt.getText(_columnIndexOfCameraMake);
                            final var _tmpCameraModel = stmt.isNull(_columnIndexOfCameraModel) ? null : stmt.getText(_columnIndexOfCameraModel);
                            final var _tmpLensModel = stmt.isNull(_columnIndexOfLensModel) ? null : stmt.getText(_columnIndexOfLensModel);
                            final var _tmpCameraLabel = stmt.isNull(_columnIndexOfCameraLabel) ? null : stmt.getText(_columnIndexOfCameraLabel);
                            final var _tmpCopyright = stmt.isNull(_columnIndexOfCopyright) ? null : stmt.getText(_columnIndexOfCopyright);
                            final var _tmpUserComment = stmt.isNull(_columnIndexOfUserComment) ? null : stmt.getText(_columnIndexOfUserComment);
                            final var _tmpFNumberLabel = stmt.isNull(_columnIndexOfFNumberLabel) ? null : stmt.getText(_columnIndexOfFNumberLabel);
                            final var _tmpShutterLabel = stmt.isNull(_columnIndexOfShutterLabel) ? null : stmt.getText(_columnIndexOfShutterLabel);
                            // Numeric fields here are boxed, so a NULL column can become null.
                            // iso, focalLength35mmEq, widthPx, heightPx and rating become Integer.
                            // focalLengthMm, exposureCompensationEv and the three coordinates
                            // become Double.
                            final var _tmpIso = stmt.isNull(_columnIndexOfIso) ? null : ((int)(stmt.getLong(_columnIndexOfIso)));
                            final var _tmpFocalLengthMm = stmt.isNull(_columnIndexOfFocalLengthMm) ? null : stmt.getDouble(_columnIndexOfFocalLengthMm);
                            final var _tmpFocalLength35mmEq = stmt.isNull(_columnIndexOfFocalLength35mmEq) ? null : ((int)(stmt.getLong(_columnIndexOfFocalLength35mmEq)));
                            final var _tmpExposureCompensationEv = stmt.isNull(_columnIndexOfExposureCompensationEv) ? null : stmt.getDouble(_columnIndexOfExposureCompensationEv);
                            // flashFired has three states: null when the column is NULL, otherwise
                            // true for any non-zero value and false for 0.
                            final var _tmpFlashFired = stmt.isNull(_columnIndexOfFlashFired) ? null : ((int)(stmt.getLong(_columnIndexOfFlashFired)) != 0);
                            final var _tmpExposureProgram = stmt.isNull(_columnIndexOfExposureProgram) ? null : stmt.getText(_columnIndexOfExposureProgram);
                            final var _tmpMeteringMode = stmt.isNull(_columnIndexOfMeteringMode) ? null : stmt.getText(_columnIndexOfMeteringMode);
                            final var _tmpWhiteBalance = stmt.isNull(_columnIndexOfWhiteBalance) ? null : stmt.getText(_columnIndexOfWhiteBalance);
                            final var _tmpWidthPx = stmt.isNull(_columnIndexOfWidthPx) ? null : ((int)(stmt.getLong(_columnIndexOfWidthPx)));
                            final var _tmpHeightPx = stmt.isNull(_columnIndexOfHeightPx) ? null : ((int)(stmt.getLong(_columnIndexOfHeightPx)));
                            final var _tmpLatitude = stmt.isNull(_columnIndexOfLatitude) ? null : stmt.getDouble(_columnIndexOfLatitude);
                            final var _tmpLongitude = stmt.isNull(_columnIndexOfLongitude) ? null : stmt.getDouble(_columnIndexOfLongitude);
                            final var _tmpAltitudeM = stmt.isNull(_columnIndexOfAltitudeM) ? null : stmt.getDouble(_columnIndexOfAltitudeM);
                            final var _tmpRating = stmt.isNull(_columnIndexOfRating) ? null : ((int)(stmt.getLong(_columnIndexOfRating)));
                            final var _tmpLabel = stmt.isNull(_columnIndexOfLabel)?null:stmt.getText(_columnIndexOfLabel);
                            // The constructor arguments follow the read order above, with the
                            // parsed tag list in place of the raw tags text.
                            _result = new FilterEntry(tmp,_tmpTitle,_tmpDescription,_tmpTags1,_tmpDateTaken,_tmpCameraMake,_tmpCameraModel,_tmpLensModel,_tmpCameraLabel,_tmpCopyright,_tmpUserComment,_tmpFNumberLabel,_tmpShutterLabel,_tmpIso,_tmpFocalLengthMm,_tmpFocalLength35mmEq,_tmpExposureCompensationEv,_tmpFlashFired,_tmpExposureProgram,_tmpMeteringMode,_tmpWhiteBalance,_tmpWidthPx,_tmpHeightPx,_tmpLatitude,_tmpLongitude,_tmpAltitudeM,_tmpRating,_tmpLabel);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 26: {
                    var _connection = (SqlConnection) p1;
                    // Deletes the photo_metadata row for this imageId, the row kind 25 reads.
                    var stmt = _connection.prepare("DELETE FROM photo_metadata WHERE imageId = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                case 27: {
                    var _connection = (SqlConnection) p1;
                    // Returns the first recently_viewed_folder row for this scope_key, or null
                    // when none exists. LIMIT 1 keeps the database from producing more.
                    var stmt = _connection.prepare("SELECT * FROM recently_viewed_folder WHERE scope_key = ? LIMIT 1");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _columnIndexOfRowId = StatementUtils.columnIndexOf(stmt, "row_id");
                        final var _columnIndexOfScopeKey = StatementUtils.columnIndexOf(stmt, "scope_key");
                        final var _columnIndexOfAssetKey = StatementUtils.columnIndexOf(stmt, "asset_key");
                        final var _columnIndexOfProvider = StatementUtils.columnIndexOf(stmt, "provider");
                        final var _columnIndexOfSourceType = StatementUtils.columnIndexOf(stmt, "source_type");
                        final var _columnIndexOfAccountKey = StatementUtils.columnIndexOf(stmt, "account_key");
                        final var _columnIndexOfSourceKey = StatementUtils.columnIndexOf(stmt, "source_key");
                        final var _columnIndexOfParentId = StatementUtils.columnIndexOf(stmt, "parent_id");
                        final var _columnIndexOfParentName = StatementUtils.columnIndexOf(stmt, "parent_name");
                        final var _columnIndexOfRemoteContainerId = StatementUtils.columnIndexOf(stmt, "remote_container_id");
                        final var _columnIndexOfFolderJson = StatementUtils.columnIndexOf(stmt, "folder_json");
                        final var _columnIndexOfItemPath = StatementUtils.columnIndexOf(stmt, "item_path");
                        final var _columnIndexOfFilename = StatementUtils.columnIndexOf(stmt, "filename");
                        final var _columnIndexOfDisplayName = StatementUtils.columnIndexOf(stmt, "display_name");
                        final var _columnIndexOfItemText = StatementUtils.columnIndexOf(stmt, "item_text");
                        final var _columnIndexOfViewedAt = StatementUtils.columnIndexOf(stmt, "viewed_at");
                        RecentlyViewedFolder _result = null;
                        if (stmt.step()) {
                            // row_id and viewed_at are read as long without narrowing, and
                            // source_type is narrowed to int.
                            final var _tmpRowId = (stmt.getLong(_columnIndexOfRowId));
                            final var _tmpScopeKey = stmt.getText(_columnIndexOfScopeKey);
                            final var _tmpAssetKey = stmt.getText(_columnIndexOfAssetKey);
                            final var _tmpProvider = stmt.getText(_columnIndexOfProvider);
                            final var _tmpSourceType = (int)(stmt.getLong(_columnIndexOfSourceType));
                            // Seven columns are read through isNull and may be null: account_key,
                            // source_key, parent_name, remote_container_id, item_path, filename
                            // and display_name.
                            final var _tmpAccountKey = stmt.isNull(_columnIndexOfAccountKey) ? null : stmt.getText(_columnIndexOfAccountKey);
                            final var _tmpSourceKey = stmt.isNull(_columnIndexOfSourceKey) ? null : stmt.getText(_columnIndexOfSourceKey);
                            final var _tmpParentId = stmt.getText(_columnIndexOfParentId);
                            final var _tmpParentName = stmt.isNull(_columnIndexOfParentName) ? null : stmt.getText(_columnIndexOfParentName);
                            final var _tmpRemoteContainerId = stmt.isNull(_columnIndexOfRemoteContainerId) ? null : stmt.getText(_columnIndexOfRemoteContainerId);
                            // folder_json, parent_id and item_text are read without isNull and are
                            // taken as present.
                            final var _tmpFolderJson = stmt.getText(_columnIndexOfFolderJson);
                            final var _tmpItemPath = stmt.isNull(_columnIndexOfItemPath) ? null : stmt.getText(_columnIndexOfItemPath);
                            final var _tmpFilename = stmt.isNull(_columnIndexOfFilename) ? null : stmt.getText(_columnIndexOfFilename);
                            final var _tmpDisplayName = stmt.isNull(_columnIndexOfDisplayName)?null:stmt.getText(_columnIndexOfDisplayName);
                            final var _tmpItemText = stmt.getText(_columnIndexOfItemText);
                            final var _tmpViewedAt = (stmt.getLong(_columnIndexOfViewedAt));
                            _result = new RecentlyViewedFolder(_tmpRowId,_tmpScopeKey,_tmpAssetKey,_tmpProvider,_tmpSourceType,_tmpAccountKey,_tmpSourceKey,_tmpParentId,_tmpParentName,_tmpRemoteContainerId,_tmpFolderJson,_tmpItemPath,_tmpFilename,_tmpDisplayName,_tmpItemText,_tmpViewedAt);
                        }
                        return _result;
                    } finally {
                        stmt.close();
                    }
                }
                case 28: {
                    var _connection = (SqlConnection) p1;
                    // Removes recently viewed entries for this asset_key. It matches on asset_key,
                    // whereas kind 27 reads by scope_key.
                    var stmt = _connection.prepare("DELETE FROM recently_viewed_folder WHERE asset_key = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
                default: {
                    var _connection = (SqlConnection) p1;
                    // Reached for kind 29 and for any value not handled above. It deletes recently
                    // viewed entries for this provider with source_type 0.
                    var stmt = _connection.prepare("DELETE FROM recently_viewed_folder WHERE provider = ? AND source_type = ?");
                    try {
                        var _argIndex = 1;
                        stmt.bindText(_argIndex, key);
                        _argIndex = 2;
                        stmt.bindLong(_argIndex, 0L);
                        final var _result = stmt.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt.close();
                    }
                }
            }
        } catch (Throwable t) {
            // sneakyThrow never returns normally. Writing throw in front of its call tells the
            // compiler this path ends, so invoke needs no return after the catch. Checked
            // exceptions reach the caller as themselves, not wrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased at runtime, so the original object is thrown
        // whatever its type. The declared RuntimeException is never actually returned.
        throw (E) thrown;
    }

    /**
     * Bound to the first placeholder for the SQL kinds. It is the second argument to isPathWithin
     * for kind 3 and the provider compared against for kind 15. Fixed at construction.
     */
    public final String key;

    /**
     * Selects the switch branch. Values outside 0 through 28 run the default delete.
     */
    public final byte kind;

    /**
     * Fixes kind to 25, so instances built this way always perform the photo_metadata lookup by
     * imageId.
     */
    public DatabaseTask2(String key, FilterResolver dao) {
        this.key = key;
        this.kind = 25;
    }
    /**
     * The caller picks the operation by its number. No range check is made, so an unlisted value
     * quietly selects the default delete.
     */
    public DatabaseTask2(String key, byte kind) {
        this.key = key;
        this.kind = kind;
    }

    /** The stored JSON array of tags as a list of strings. */
    private static List tagsFromJson(String json) {
        // Any JSONException, whether from parsing the text or from reading an element as a string,
        // is rethrown as IllegalStateException carrying the raw JSON in its message.
        try {
            JSONArray array = new JSONArray(json);
            // Presized to the array length, so filling it never regrows. The empty JSON array []
            // yields an empty list.
            ArrayList tags = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                // Order is preserved, so the array ["a","b"] yields a list holding a then b.
                tags.add(array.getString(i));
            }
            return tags;
        } catch (JSONException e) {
            throw new IllegalStateException("Bad tags JSON: " + json, e);
        }
    }
}
