/*
 * Room-style insert adapter that serves nine tables from one class: kind selects both the SQL text
 * from getNamespace and the binder in encodeContent. The two switches must stay paired, so that
 * for each kind the binder fills exactly the placeholders of that kind's statement, in column
 * order. Kind 0 is used for Dependency, 7 for WorkName, and any value other than 0 to 7 for
 * WorkTag. Booleans are stored as 1 or 0, and each nullable string field is bound through bindNull
 * when it is null.
 */
package unnamed;

import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkTag;

public final class InsertStatementAdapter extends EntityInsertAdapter {

    /**
     * Fixed at construction; it picks both the statement and the binder, so one instance only ever
     * inserts rows of one table.
     */
    public final byte kind;

    public InsertStatementAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final String getNamespace() {
        // Placeholders are numbered from 1 in the order the columns are listed here; encodeContent
        // must bind the same positions.
        switch (kind) {
            case 0:
                // OR IGNORE makes a conflicting row (for example a duplicate key) be skipped
                // without an error, so inserting the same pair twice leaves one row.
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            case 1:
                return "INSERT INTO `location_cache` (`key`,`locale`,`lat`,`lon`,`shortLabel`,`longLabel`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
            // Kinds 2 and 3 list identical columns and bind identically. The only difference is
            // the conflict policy: 2 skips a conflicting row, while 3, a plain INSERT, fails on
            // it.
            case 2:
                return "INSERT OR IGNORE INTO `metadata_discovery_state` (`scope_key`,`source_type`,`account_key`,`folder_json`,`folder_asset_key`,`next_token`,`using_cache`,`completed`,`attempts`,`generation`,`next_attempt_at`,`last_attempt_at`,`source_key`,`failure_outcome`,`access_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT INTO `metadata_discovery_state` (`scope_key`,`source_type`,`account_key`,`folder_json`,`folder_asset_key`,`next_token`,`using_cache`,`completed`,`attempts`,`generation`,`next_attempt_at`,`last_attempt_at`,`source_key`,`failure_outcome`,`access_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                // Plain INSERT: a row that breaks a table constraint makes the statement fail
                // rather than be skipped.
                return "INSERT INTO `metadata_scan_connection_state` (`source_key`,`access_key`,`outcome`,`attempts`,`next_attempt_at`) VALUES (?,?,?,?,?)";
            case 5:
                return "INSERT INTO `metadata_scan_state` (`asset_key`,`item_json`,`source_revision`,`metadata_id`,`parser_version`,`access_key`,`location_locale`,`outcome`,`attempts`,`next_attempt_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 6:
                // OR REPLACE deletes a conflicting row and inserts the new one. nullif(?, 0) sends
                // a row_id of 0 as NULL, so 0 stands for "no id given", and the database's own
                // handling of a NULL key applies.
                return "INSERT OR REPLACE INTO `recently_viewed_folder` (`row_id`,`scope_key`,`asset_key`,`provider`,`source_type`,`account_key`,`source_key`,`parent_id`,`parent_name`,`remote_container_id`,`folder_json`,`item_path`,`filename`,`display_name`,`item_text`,`viewed_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            default:
                // Reached for every kind other than 0 through 7, including negative values.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
        }
    }

    @Override
    public final void encodeContent(RowStatement rowStatement, Object insertParameter) {
        // Each case casts the parameter to the entity type of its kind; an entity of the wrong
        // type raises ClassCastException before anything is bound.
        switch (kind) {
            case 0:
                Dependency dependency = (Dependency) insertParameter;
                rowStatement.bindText(1, dependency.workSpecId);
                rowStatement.bindText(2, dependency.prerequisiteId);
                return;
            case 1:
                LocationCacheEntry location = (LocationCacheEntry) insertParameter;
                rowStatement.bindText(1, location.key);
                rowStatement.bindText(2, location.locale);
                // bindDouble takes the value first and the index second, the reverse of the other
                // bind calls, so lat goes to position 3 and lon to position 4.
                rowStatement.bindDouble(location.lat, 3);
                rowStatement.bindDouble(location.lon, 4);
                rowStatement.bindText(5, location.shortLabel);
                rowStatement.bindText(6, location.longLabel);
                // updatedAt fills position 7, the last of the seven placeholders of kind 1.
                rowStatement.bindLong(7, location.updatedAt);
                return;
            case 2:
                MetadataDiscoveryState state = (MetadataDiscoveryState) insertParameter;
                rowStatement.bindText(1, state.scopeKey);
                rowStatement.bindLong(2, state.sourceType);
                String accountKey = state.accountKey;
                // accountKey, nextToken and sourceKey are the nullable fields here, bound as SQL
                // NULL when absent. The other strings are passed straight to bindText.
                if (accountKey == null) {
                    rowStatement.bindNull(3);
                } else {
                    rowStatement.bindText(3, accountKey);
                }
                rowStatement.bindText(4, state.folderJson);
                rowStatement.bindText(5, state.folderAssetKey);
                String nextToken = state.nextToken;
                if (nextToken == null) {
                    rowStatement.bindNull(6);
                } else {
                    rowStatement.bindText(6, nextToken);
                }
                // The booleans become 1L or 0L, so a row with usingCache true and completed false
                // stores 1 and 0 in columns 7 and 8.
                rowStatement.bindLong(7, state.usingCache ? 1L : 0L);
                rowStatement.bindLong(8, state.completed ? 1L : 0L);
                rowStatement.bindLong(9, state.attempts);
                rowStatement.bindLong(10, state.generation);
                rowStatement.bindLong(11, state.nextAttemptAt);
                rowStatement.bindLong(12, state.lastAttemptAt);
                String sourceKey = state.sourceKey;
                if (sourceKey == null) {
                    rowStatement.bindNull(13);
                } else {
                    rowStatement.bindText(13, sourceKey);
                }
                // Positions 14 and 15 close the fifteen placeholders; a binding added here needs a
                // column and a "?" added to both kind 2 and kind 3 SQL.
                rowStatement.bindText(14, state.failureOutcome);
                rowStatement.bindText(15, state.accessKey);
                return;
            case 3:
                // Same binding as kind 2; the two must be changed together because their
                // statements share one column list.
                MetadataDiscoveryState insertState = (MetadataDiscoveryState) insertParameter;
                rowStatement.bindText(1, insertState.scopeKey);
                rowStatement.bindLong(2, insertState.sourceType);
                String insertAccountKey = insertState.accountKey;
                if (insertAccountKey == null) {
                    rowStatement.bindNull(3);
                } else {
                    rowStatement.bindText(3, insertAccountKey);
                }
                rowStatement.bindText(4, insertState.folderJson);
                rowStatement.bindText(5, insertState.folderAssetKey);
                String insertNextToken = insertState.nextToken;
                if (insertNextToken == null) {
                    rowStatement.bindNull(6);
                } else {
                    rowStatement.bindText(6, insertNextToken);
                }
                rowStatement.bindLong(7, insertState.usingCache ? 1L : 0L);
                rowStatement.bindLong(8, insertState.completed ? 1L : 0L);
                rowStatement.bindLong(9, insertState.attempts);
                rowStatement.bindLong(10, insertState.generation);
                rowStatement.bindLong(11, insertState.nextAttemptAt);
                rowStatement.bindLong(12, insertState.lastAttemptAt);
                String insertSourceKey = insertState.sourceKey;
                if (insertSourceKey == null) {
                    rowStatement.bindNull(13);
                } else {
                    rowStatement.bindText(13, insertSourceKey);
                }
                rowStatement.bindText(14, insertState.failureOutcome);
                rowStatement.bindText(15, insertState.accessKey);
                return;
            case 4:
                // Binds the five columns of the connection-state table in order: keys, outcome,
                // attempt count, next attempt time.
                ScanConnectionState connectionState = (ScanConnectionState) insertParameter;
                rowStatement.bindText(1, connectionState.sourceKey);
                rowStatement.bindText(2, connectionState.accessKey);
                rowStatement.bindText(3, connectionState.outcome);
                rowStatement.bindLong(4, connectionState.attempts);
                rowStatement.bindLong(5, connectionState.nextAttemptAt);
                return;
            case 5:
                MetadataScanState scanState = (MetadataScanState) insertParameter;
                rowStatement.bindText(1, scanState.assetKey);
                rowStatement.bindText(2, scanState.itemJson);
                rowStatement.bindText(3, scanState.sourceRevision);
                // metadataId is the only nullable column in the scan-state row, at position 4.
                String metadataId = scanState.metadataId;
                if (metadataId == null) {
                    rowStatement.bindNull(4);
                } else {
                    rowStatement.bindText(4, metadataId);
                }
                rowStatement.bindLong(5, scanState.parserVersion);
                rowStatement.bindText(6, scanState.accessKey);
                rowStatement.bindText(7, scanState.locationLocale);
                rowStatement.bindText(8, scanState.outcome);
                rowStatement.bindLong(9, scanState.attempts);
                rowStatement.bindLong(10, scanState.nextAttemptAt);
                return;
            case 6:
                RecentlyViewedFolder folder = (RecentlyViewedFolder) insertParameter;
                // rowId goes to the nullif placeholder, so a folder whose rowId is 0 is written
                // with a NULL row_id.
                rowStatement.bindLong(1, folder.rowId);
                rowStatement.bindText(2, folder.scopeKey);
                rowStatement.bindText(3, folder.assetKey);
                rowStatement.bindText(4, folder.provider);
                rowStatement.bindLong(5, folder.sourceType);
                // Six nullable fields follow, at positions 6, 7, 9, 10, 12, 13 and 14. The
                // required ones (parentId, folderJson, itemText) are bound directly.
                String folderAccountKey = folder.accountKey;
                if (folderAccountKey == null) {
                    rowStatement.bindNull(6);
                } else {
                    rowStatement.bindText(6, folderAccountKey);
                }
                String folderSourceKey = folder.sourceKey;
                if (folderSourceKey == null) {
                    rowStatement.bindNull(7);
                } else {
                    rowStatement.bindText(7, folderSourceKey);
                }
                rowStatement.bindText(8, folder.parentId);
                String parentName = folder.parentName;
                if (parentName == null) {
                    rowStatement.bindNull(9);
                } else {
                    rowStatement.bindText(9, parentName);
                }
                String remoteContainerId = folder.remoteContainerId;
                if (remoteContainerId == null) {
                    rowStatement.bindNull(10);
                } else {
                    rowStatement.bindText(10, remoteContainerId);
                }
                rowStatement.bindText(11, folder.folderJson);
                String itemPath = folder.itemPath;
                if (itemPath == null) {
                    rowStatement.bindNull(12);
                } else {
                    rowStatement.bindText(12, itemPath);
                }
                String filename = folder.filename;
                if (filename == null) {
                    rowStatement.bindNull(13);
                } else {
                    rowStatement.bindText(13, filename);
                }
                String displayName = folder.displayName;
                if (displayName == null) {
                    rowStatement.bindNull(14);
                } else {
                    rowStatement.bindText(14, displayName);
                }
                rowStatement.bindText(15, folder.itemText);
                // viewedAt fills the last of the sixteen placeholders.
                rowStatement.bindLong(16, folder.viewedAt);
                return;
            case 7:
                // Binds name and work spec id for the WorkName insert; a duplicate pair is ignored
                // by the OR IGNORE statement.
                WorkName workName = (WorkName) insertParameter;
                rowStatement.bindText(1, workName.name);
                rowStatement.bindText(2, workName.workSpecId);
                return;
            default:
                // The fallback binder; every kind outside 0 to 7 treats the parameter as a
                // WorkTag.
                WorkTag workTag = (WorkTag) insertParameter;
                rowStatement.bindText(1, workTag.tag);
                rowStatement.bindText(2, workTag.workSpecId);
                return;
        }
    }
}
