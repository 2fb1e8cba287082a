/*
 * Runs one of several small operations, chosen by a kind byte and driven by a single long; both
 * are fixed at construction. Kinds 1 to 4 and any kind below 0 or above 7 cast the argument to a
 * SqlConnection. Each of these prepares one statement, binds the long, steps it, maps any rows and
 * closes the statement in a finally block. Kind 5 does the same through queryFolderItem, and kinds
 * 6 and 7 update a PlaybackDiagnostics argument instead. Any throwable from any kind leaves invoke
 * as the same object, through rethrow.
 */
package unnamed;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTypeConverters;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Both fields are final, so an instance repeats the same operation with the same value on every
 * call. Callers choose the operation by passing the matching kind to the constructor.
 */
public final class PhotoIndexTask implements Function1 {
    /**
     * Selects the branch in invoke: 0 always throws, 1 to 7 pick the numbered cases, and every
     * other byte value falls to the workspec query.
     */
    public final byte type;
    /**
     * Its meaning depends on the kind. Kinds 1, 2 and the default use it as a time bound, and
     * kinds 3 and 5 as a row id. Kind 4 uses it as the row_id cursor, kind 6 as a bandwidth it
     * divides by 1000, and kind 7 as the finding's first argument.
     */
    public final long timestamp;

    public PhotoIndexTask(long timestamp, byte type) {
        this.type = type;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        // The catch spans every branch, so checked exceptions from queryFolderItem and runtime
        // exceptions both escape invoke without wrapping.
        try {
            byte type = this.type;
            // Unit.INSTANCE is the result of the kinds that only write: 1, 2, 6 and 7.
            Unit unit = Unit.INSTANCE;
            long timestamp = this.timestamp;
            // Every case returns or throws, so no kind falls through into the next one.
            switch (type) {
                // The IllegalArgumentException is raised inside the try, so it also leaves through
                // the catch and rethrow unchanged.
                case 0:
                    // A library's cache-store write, R8-merged here, is kept in
                    // PhotoIndexTaskLibraryCopy; no app code runs this kind.
                    throw new IllegalArgumentException("PhotoIndexTask kind 0");
                case 1:
                    SqlConnection connection = (SqlConnection) obj;
                    // Calling getClass on a null argument throws NullPointerException, so a null
                    // connection fails here before any statement is prepared. Each branch below
                    // uses the same idiom.
                    connection.getClass();
                    // Caps next_attempt_at at the bound, for photo_access rows only. With bound
                    // 1000, a row at 5000 moves to 1000. A row at 800, or at exactly 1000, is left
                    // alone, because the WHERE requires a strictly later time.
                    RowStatement statement = connection.prepare("UPDATE metadata_scan_state SET next_attempt_at = ? WHERE next_attempt_at > ? AND outcome = 'photo_access'");
                    try {
                        // Both placeholders take the same value: it is both the new time and the
                        // limit above which rows are changed.
                        statement.bindLong(1, timestamp);
                        statement.bindLong(2, timestamp);
                        // A single step runs the UPDATE; its boolean result is not needed, because
                        // an UPDATE produces no rows.
                        statement.step();
                        return unit;
                    } finally {
                        // Closing in finally releases the statement whether the update returns
                        // normally or throws.
                        statement.close();
                    }
                case 2:
                    SqlConnection locationConnection = (SqlConnection) obj;
                    locationConnection.getClass();
                    // Applies the same capping as kind 1, but to location_network rows. The two
                    // conditions appear in the other order, but both placeholders still receive
                    // the same value, so the binding is unaffected.
                    RowStatement locationUpdate = locationConnection.prepare("UPDATE metadata_scan_state SET next_attempt_at = ? WHERE outcome = 'location_network' AND next_attempt_at > ?");
                    try {
                        locationUpdate.bindLong(1, timestamp);
                        locationUpdate.bindLong(2, timestamp);
                        locationUpdate.step();
                        return unit;
                    } finally {
                        locationUpdate.close();
                    }
                case 3:
                    SqlConnection rowConnection = (SqlConnection) obj;
                    rowConnection.getClass();
                    // Looks up one photo_index row by row_id; LIMIT 1 means step can produce at
                    // most one row.
                    RowStatement rowQuery = rowConnection.prepare("SELECT * FROM photo_index WHERE row_id = ? LIMIT 1");
                    try {
                        // Here the long is used as a row id, not as a time.
                        rowQuery.bindLong(1, timestamp);
                        // All column positions are resolved by name once, before the first step,
                        // and then reused for the single read below.
                        int rowId = StatementUtils.columnIndexOf(rowQuery, "row_id");
                        int scopeKey = StatementUtils.columnIndexOf(rowQuery, "scope_key");
                        int assetKey = StatementUtils.columnIndexOf(rowQuery, "asset_key");
                        int metadataId = StatementUtils.columnIndexOf(rowQuery, "metadata_id");
                        int provider = StatementUtils.columnIndexOf(rowQuery, "provider");
                        int sourceType = StatementUtils.columnIndexOf(rowQuery, "source_type");
                        int accountKey = StatementUtils.columnIndexOf(rowQuery, "account_key");
                        int sourceKey = StatementUtils.columnIndexOf(rowQuery, "source_key");
                        int parentId = StatementUtils.columnIndexOf(rowQuery, "parent_id");
                        int parentName = StatementUtils.columnIndexOf(rowQuery, "parent_name");
                        int remoteContainerId = StatementUtils.columnIndexOf(rowQuery, "remote_container_id");
                        int photoId = StatementUtils.columnIndexOf(rowQuery, "photo_id");
                        int itemType = StatementUtils.columnIndexOf(rowQuery, "item_type");
                        int itemJson = StatementUtils.columnIndexOf(rowQuery, "item_json");
                        int itemPath = StatementUtils.columnIndexOf(rowQuery, "item_path");
                        int filename = StatementUtils.columnIndexOf(rowQuery, "filename");
                        int displayName = StatementUtils.columnIndexOf(rowQuery, "display_name");
                        int description = StatementUtils.columnIndexOf(rowQuery, "description");
                        int tagsText = StatementUtils.columnIndexOf(rowQuery, "tags_text");
                        int mediaType = StatementUtils.columnIndexOf(rowQuery, "media_type");
                        int isVideo = StatementUtils.columnIndexOf(rowQuery, "is_video");
                        int dateTaken = StatementUtils.columnIndexOf(rowQuery, "date_taken");
                        int sortDate = StatementUtils.columnIndexOf(rowQuery, "sort_date");
                        int width = StatementUtils.columnIndexOf(rowQuery, "width");
                        int height = StatementUtils.columnIndexOf(rowQuery, "height");
                        int orientation = StatementUtils.columnIndexOf(rowQuery, "orientation");
                        int itemText = StatementUtils.columnIndexOf(rowQuery, "item_text");
                        int metadataText = StatementUtils.columnIndexOf(rowQuery, "metadata_text");
                        int locationText = StatementUtils.columnIndexOf(rowQuery, "location_text");
                        int searchText = StatementUtils.columnIndexOf(rowQuery, "search_text");
                        int favorite = StatementUtils.columnIndexOf(rowQuery, "favorite");
                        int present = StatementUtils.columnIndexOf(rowQuery, "present");
                        int generation = StatementUtils.columnIndexOf(rowQuery, "generation");
                        int lastSeenAt = StatementUtils.columnIndexOf(rowQuery, "last_seen_at");
                        // When no row has that id, the result is null rather than an exception,
                        // and the finally block still closes the statement.
                        if (!rowQuery.step()) {
                            return null;
                        }
                        // Arguments follow the table's column order. Columns guarded by isNull
                        // become null when empty, and the others are read directly. The flags
                        // is_video, favorite and present become true for any nonzero value, such
                        // as 1 or 2, and false for 0. source_type, width and height are narrowed
                        // to int.
                        return new PhotoIndexRow(rowQuery.getLong(rowId), rowQuery.getText(scopeKey), rowQuery.getText(assetKey), rowQuery.isNull(metadataId) ? null : rowQuery.getText(metadataId), rowQuery.getText(provider), (int) rowQuery.getLong(sourceType), rowQuery.isNull(accountKey) ? null : rowQuery.getText(accountKey), rowQuery.isNull(sourceKey) ? null : rowQuery.getText(sourceKey), rowQuery.getText(parentId), rowQuery.isNull(parentName) ? null : rowQuery.getText(parentName), rowQuery.isNull(remoteContainerId) ? null : rowQuery.getText(remoteContainerId), rowQuery.getText(photoId), rowQuery.getText(itemType), rowQuery.isNull(itemJson) ? null : rowQuery.getText(itemJson), rowQuery.isNull(itemPath) ? null : rowQuery.getText(itemPath), rowQuery.isNull(filename) ? null : rowQuery.getText(filename), rowQuery.isNull(displayName) ? null : rowQuery.getText(displayName), rowQuery.isNull(description) ? null : rowQuery.getText(description), rowQuery.isNull(tagsText) ? null : rowQuery.getText(tagsText), rowQuery.isNull(mediaType) ? null : rowQuery.getText(mediaType), ((int) rowQuery.getLong(isVideo)) != 0, rowQuery.isNull(dateTaken) ? null : Long.valueOf(rowQuery.getLong(dateTaken)), rowQuery.getLong(sortDate), rowQuery.isNull(width) ? null : Integer.valueOf((int) rowQuery.getLong(width)), rowQuery.isNull(height) ? null : Integer.valueOf((int) rowQuery.getLong(height)), rowQuery.isNull(orientation) ? null : rowQuery.getText(orientation), rowQuery.getText(itemText), rowQuery.getText(metadataText), rowQuery.isNull(locationText) ? null : rowQuery.getText(locationText), rowQuery.getText(searchText), ((int) rowQuery.getLong(favorite)) != 0, ((int) rowQuery.getLong(present)) != 0, rowQuery.getLong(generation), rowQuery.getLong(lastSeenAt));
                    } finally {
                        rowQuery.close();
                    }
                case 4:
                    SqlConnection pageConnection = (SqlConnection) obj;
                    pageConnection.getClass();
                    // Pages through photo items whose metadata has a positive dateTaken, in row_id
                    // order after the cursor. The INNER JOIN drops rows whose metadata_id is NULL
                    // or has no photo_metadata match. For example, cursor 0 returns up to 100
                    // rows; if the last one has row_id 250, passing 250 next continues after it.
                    // An empty list means nothing matches past the cursor.
                    RowStatement pageQuery = pageConnection.prepare("SELECT photo_index.* FROM photo_index INNER JOIN photo_metadata ON photo_metadata.imageId = photo_index.metadata_id WHERE photo_index.row_id > ? AND photo_index.item_type = 'photo' AND photo_metadata.dateTaken > 0 ORDER BY photo_index.row_id LIMIT ?");
                    try {
                        pageQuery.bindLong(1, timestamp);
                        // The page size is fixed at 100 rows for every call.
                        pageQuery.bindLong(2, 100L);
                        // These names are resolved against photo_index.*, the only columns this
                        // SELECT returns.
                        int rowIdColumn = StatementUtils.columnIndexOf(pageQuery, "row_id");
                        int scopeKeyColumn = StatementUtils.columnIndexOf(pageQuery, "scope_key");
                        int assetKeyColumn = StatementUtils.columnIndexOf(pageQuery, "asset_key");
                        int metadataIdColumn = StatementUtils.columnIndexOf(pageQuery, "metadata_id");
                        int providerColumn = StatementUtils.columnIndexOf(pageQuery, "provider");
                        int sourceTypeColumn = StatementUtils.columnIndexOf(pageQuery, "source_type");
                        int accountKeyColumn = StatementUtils.columnIndexOf(pageQuery, "account_key");
                        int sourceKeyColumn = StatementUtils.columnIndexOf(pageQuery, "source_key");
                        int parentIdColumn = StatementUtils.columnIndexOf(pageQuery, "parent_id");
                        int parentNameColumn = StatementUtils.columnIndexOf(pageQuery, "parent_name");
                        int remoteContainerIdColumn = StatementUtils.columnIndexOf(pageQuery, "remote_container_id");
                        int photoIdColumn = StatementUtils.columnIndexOf(pageQuery, "photo_id");
                        int itemTypeColumn = StatementUtils.columnIndexOf(pageQuery, "item_type");
                        int itemJsonColumn = StatementUtils.columnIndexOf(pageQuery, "item_json");
                        int itemPathColumn = StatementUtils.columnIndexOf(pageQuery, "item_path");
                        int filenameColumn = StatementUtils.columnIndexOf(pageQuery, "filename");
                        int displayNameColumn = StatementUtils.columnIndexOf(pageQuery, "display_name");
                        int descriptionColumn = StatementUtils.columnIndexOf(pageQuery, "description");
                        int tagsTextColumn = StatementUtils.columnIndexOf(pageQuery, "tags_text");
                        int mediaTypeColumn = StatementUtils.columnIndexOf(pageQuery, "media_type");
                        int isVideoColumn = StatementUtils.columnIndexOf(pageQuery, "is_video");
                        int dateTakenColumn = StatementUtils.columnIndexOf(pageQuery, "date_taken");
                        int sortDateColumn = StatementUtils.columnIndexOf(pageQuery, "sort_date");
                        int widthColumn = StatementUtils.columnIndexOf(pageQuery, "width");
                        int heightColumn = StatementUtils.columnIndexOf(pageQuery, "height");
                        int orientationColumn = StatementUtils.columnIndexOf(pageQuery, "orientation");
                        int itemTextColumn = StatementUtils.columnIndexOf(pageQuery, "item_text");
                        int metadataTextColumn = StatementUtils.columnIndexOf(pageQuery, "metadata_text");
                        int locationTextColumn = StatementUtils.columnIndexOf(pageQuery, "location_text");
                        int searchTextColumn = StatementUtils.columnIndexOf(pageQuery, "search_text");
                        int favoriteColumn = StatementUtils.columnIndexOf(pageQuery, "favorite");
                        int presentColumn = StatementUtils.columnIndexOf(pageQuery, "present");
                        int generationColumn = StatementUtils.columnIndexOf(pageQuery, "generation");
                        int lastSeenAtColumn = StatementUtils.columnIndexOf(pageQuery, "last_seen_at");
                        // A new list is created per call, and it stays empty when no row passes
                        // the filters.
                        ArrayList entries = new ArrayList();
                        while (pageQuery.step()) {
                            // Each stepped row is mapped exactly as in kind 3 and appended, so the
                            // list keeps row_id order.
                            entries.add(new PhotoIndexRow(pageQuery.getLong(rowIdColumn), pageQuery.getText(scopeKeyColumn), pageQuery.getText(assetKeyColumn), pageQuery.isNull(metadataIdColumn) ? null : pageQuery.getText(metadataIdColumn), pageQuery.getText(providerColumn), (int) pageQuery.getLong(sourceTypeColumn), pageQuery.isNull(accountKeyColumn) ? null : pageQuery.getText(accountKeyColumn), pageQuery.isNull(sourceKeyColumn) ? null : pageQuery.getText(sourceKeyColumn), pageQuery.getText(parentIdColumn), pageQuery.isNull(parentNameColumn) ? null : pageQuery.getText(parentNameColumn), pageQuery.isNull(remoteContainerIdColumn) ? null : pageQuery.getText(remoteContainerIdColumn), pageQuery.getText(photoIdColumn), pageQuery.getText(itemTypeColumn), pageQuery.isNull(itemJsonColumn) ? null : pageQuery.getText(itemJsonColumn), pageQuery.isNull(itemPathColumn) ? null : pageQuery.getText(itemPathColumn), pageQuery.isNull(filenameColumn) ? null : pageQuery.getText(filenameColumn), pageQuery.isNull(displayNameColumn) ? null : pageQuery.getText(displayNameColumn), pageQuery.isNull(descriptionColumn) ? null : pageQuery.getText(descriptionColumn), pageQuery.isNull(tagsTextColumn) ? null : pageQuery.getText(tagsTextColumn), pageQuery.isNull(mediaTypeColumn) ? null : pageQuery.getText(mediaTypeColumn), ((int) pageQuery.getLong(isVideoColumn)) != 0, pageQuery.isNull(dateTakenColumn) ? null : Long.valueOf(pageQuery.getLong(dateTakenColumn)), pageQuery.getLong(sortDateColumn), pageQuery.isNull(widthColumn) ? null : Integer.valueOf((int) pageQuery.getLong(widthColumn)), pageQuery.isNull(heightColumn) ? null : Integer.valueOf((int) pageQuery.getLong(heightColumn)), pageQuery.isNull(orientationColumn) ? null : pageQuery.getText(orientationColumn), pageQuery.getText(itemTextColumn), pageQuery.getText(metadataTextColumn), pageQuery.isNull(locationTextColumn) ? null : pageQuery.getText(locationTextColumn), pageQuery.getText(searchTextColumn), ((int) pageQuery.getLong(favoriteColumn)) != 0, ((int) pageQuery.getLong(presentColumn)) != 0, pageQuery.getLong(generationColumn), pageQuery.getLong(lastSeenAtColumn)));
                        }
                        return entries;
                    } finally {
                        pageQuery.close();
                    }
                case 5:
                    // Folder lookups are delegated to queryFolderItem; its declared checked
                    // exceptions are caught by the catch below.
                    return queryFolderItem(obj);
                case 6:
                    PlaybackDiagnostics diagnostics = (PlaybackDiagnostics) obj;
                    diagnostics.getClass();
                    // Uses long division, so 2,500,999 becomes 2500. The new value replaces the
                    // previous bandwidth rather than adding to it.
                    diagnostics.bandwidthKbps = timestamp / 1000;
                    return unit;
                case 7:
                    PlaybackDiagnostics underrunDiagnostics = (PlaybackDiagnostics) obj;
                    underrunDiagnostics.getClass();
                    // The counter is raised first, so reportIssue and captureSnapshot both run
                    // after the increment.
                    underrunDiagnostics.audioUnderruns++;
                    // The finding receives the value, the fixed label audio_underrun and false.
                    // Java evaluates the finding before captureSnapshot, and both are evaluated
                    // before reportIssue runs.
                    underrunDiagnostics.reportIssue(new VideoPlaybackFinding(timestamp, "audio_underrun", false), underrunDiagnostics.captureSnapshot());
                    return unit;
                default:
                    SqlConnection workConnection = (SqlConnection) obj;
                    workConnection.getClass();
                    // Reads workspec rows enqueued at or after the bound whose state code is one
                    // of the three listed, newest enqueue time first.
                    RowStatement workQuery = workConnection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                    try {
                        // Only the lower bound on last_enqueue_time is a parameter; the state
                        // codes are fixed in the SQL text.
                        workQuery.bindLong(1, timestamp);
                        int id = StatementUtils.columnIndexOf(workQuery, "id");
                        int state = StatementUtils.columnIndexOf(workQuery, "state");
                        int workerClassName = StatementUtils.columnIndexOf(workQuery, "worker_class_name");
                        int inputMergerClassName = StatementUtils.columnIndexOf(workQuery, "input_merger_class_name");
                        int input = StatementUtils.columnIndexOf(workQuery, "input");
                        int output = StatementUtils.columnIndexOf(workQuery, "output");
                        int initialDelay = StatementUtils.columnIndexOf(workQuery, "initial_delay");
                        int intervalDuration = StatementUtils.columnIndexOf(workQuery, "interval_duration");
                        int flexDuration = StatementUtils.columnIndexOf(workQuery, "flex_duration");
                        int runAttemptCount = StatementUtils.columnIndexOf(workQuery, "run_attempt_count");
                        int backoffPolicy = StatementUtils.columnIndexOf(workQuery, "backoff_policy");
                        int backoffDelayDuration = StatementUtils.columnIndexOf(workQuery, "backoff_delay_duration");
                        int lastEnqueueTime = StatementUtils.columnIndexOf(workQuery, "last_enqueue_time");
                        int minimumRetentionDuration = StatementUtils.columnIndexOf(workQuery, "minimum_retention_duration");
                        int scheduleRequestedAt = StatementUtils.columnIndexOf(workQuery, "schedule_requested_at");
                        int runInForeground = StatementUtils.columnIndexOf(workQuery, "run_in_foreground");
                        int outOfQuotaPolicy = StatementUtils.columnIndexOf(workQuery, "out_of_quota_policy");
                        int periodCount = StatementUtils.columnIndexOf(workQuery, "period_count");
                        int generation = StatementUtils.columnIndexOf(workQuery, "generation");
                        int nextScheduleTimeOverride = StatementUtils.columnIndexOf(workQuery, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGeneration = StatementUtils.columnIndexOf(workQuery, "next_schedule_time_override_generation");
                        int stopReason = StatementUtils.columnIndexOf(workQuery, "stop_reason");
                        int traceTag = StatementUtils.columnIndexOf(workQuery, "trace_tag");
                        int backoffOnSystemInterruptions = StatementUtils.columnIndexOf(workQuery, "backoff_on_system_interruptions");
                        int requiredNetworkType = StatementUtils.columnIndexOf(workQuery, "required_network_type");
                        int requiredNetworkRequest = StatementUtils.columnIndexOf(workQuery, "required_network_request");
                        int requiresCharging = StatementUtils.columnIndexOf(workQuery, "requires_charging");
                        int requiresDeviceIdle = StatementUtils.columnIndexOf(workQuery, "requires_device_idle");
                        int requiresBatteryNotLow = StatementUtils.columnIndexOf(workQuery, "requires_battery_not_low");
                        int requiresStorageNotLow = StatementUtils.columnIndexOf(workQuery, "requires_storage_not_low");
                        int triggerContentUpdateDelay = StatementUtils.columnIndexOf(workQuery, "trigger_content_update_delay");
                        int triggerMaxContentDelay = StatementUtils.columnIndexOf(workQuery, "trigger_max_content_delay");
                        int contentUriTriggers = StatementUtils.columnIndexOf(workQuery, "content_uri_triggers");
                        // Each stepped row becomes one WorkSpec, added in the query's descending
                        // enqueue order. When no rows match, the result is an empty list.
                        ArrayList records = new ArrayList();
                        while (workQuery.step()) {
                            String workId = workQuery.getText(id);
                            // The WorkSpec is created from the id and the worker class name, and
                            // the remaining fields are then set one by one from the same row.
                            WorkSpec record = new WorkSpec(workQuery.getText(id), workQuery.getText(workerClassName));
                            // Stored integer codes go through WorkTypeConverters to become
                            // WorkManager's own types, starting here with the work state.
                            record.state = WorkTypeConverters.intToState((int) workQuery.getLong(state));
                            record.inputMergerClassName = workQuery.getText(inputMergerClassName);
                            // trace_tag and backoff_on_system_interruptions have no field on this
                            // WorkManager's WorkSpec. Every other flag maps nonzero to true.
                            record.input = Data.fromByteArray(workQuery.getBlob(input));
                            record.output = Data.fromByteArray(workQuery.getBlob(output));
                            record.initialDelay = workQuery.getLong(initialDelay);
                            record.intervalDuration = workQuery.getLong(intervalDuration);
                            record.flexDuration = workQuery.getLong(flexDuration);
                            // A single Constraints object is rebuilt from the network type code,
                            // the four requires_* flags, the two trigger delays and the content
                            // URI trigger blob, and is then attached to the record.
                            Constraints constraints = new Constraints();
                            constraints.setRequiredNetworkType(WorkTypeConverters.intToNetworkType((int) workQuery.getLong(requiredNetworkType)));
                            constraints.setRequiresCharging(((int) workQuery.getLong(requiresCharging)) != 0);
                            constraints.setRequiresDeviceIdle(((int) workQuery.getLong(requiresDeviceIdle)) != 0);
                            constraints.setRequiresBatteryNotLow(((int) workQuery.getLong(requiresBatteryNotLow)) != 0);
                            constraints.setRequiresStorageNotLow(((int) workQuery.getLong(requiresStorageNotLow)) != 0);
                            constraints.setTriggerContentUpdateDelay(workQuery.getLong(triggerContentUpdateDelay));
                            constraints.setTriggerMaxContentDelay(workQuery.getLong(triggerMaxContentDelay));
                            constraints.setContentUriTriggers(WorkTypeConverters.byteArrayToContentUriTriggers(workQuery.getBlob(contentUriTriggers)));
                            record.constraints = constraints;
                            record.runAttemptCount = (int) workQuery.getLong(runAttemptCount);
                            // The backoff policy code is converted the same way as the state, and
                            // its delay is copied as stored.
                            record.backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) workQuery.getLong(backoffPolicy));
                            record.backoffDelayDuration = workQuery.getLong(backoffDelayDuration);
                            // periodStartTime takes last_enqueue_time, the same column that the
                            // WHERE filters on and the ORDER BY sorts by.
                            record.periodStartTime = workQuery.getLong(lastEnqueueTime);
                            record.minimumRetentionDuration = workQuery.getLong(minimumRetentionDuration);
                            record.scheduleRequestedAt = workQuery.getLong(scheduleRequestedAt);
                            // run_in_foreground maps to expedited under the same rule that any
                            // nonzero value is true.
                            record.expedited = ((int) workQuery.getLong(runInForeground)) != 0;
                            record.outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) workQuery.getLong(outOfQuotaPolicy));
                            records.add(record);
                        }
                        return records;
                    } finally {
                        workQuery.close();
                    }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally. Writing throw in front of it tells the compiler that
            // this path ends, which lets invoke declare no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Folder rows are exposed with negated membership row ids.
    private final Object queryFolderItem(Object obj) throws Exception {
        // The value is treated as a membership row id and may have either sign.
        long rowId = this.timestamp;
        SqlConnection connection = (SqlConnection) obj;
        connection.getClass();
        // Shapes a folder and its membership row like a photo_index row. Columns that a folder
        // lacks are filled with constants: NULL for metadata, dates and dimensions, item_type
        // 'folder' and is_video 0. metadata_text is '', so getText reads a string, and sort_date
        // is the smallest long, below every other value. The CASE lets either sign match: -42 and
        // 42 both find membership row 42, and the returned row_id is -42.
        RowStatement statement = connection.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.row_id = CASE WHEN ? < 0 THEN -? ELSE ? END LIMIT 1");
        try {
            // The same value fills all three placeholders of the CASE expression.
            statement.bindLong(1, rowId);
            statement.bindLong(2, rowId);
            statement.bindLong(3, rowId);
            // The result is null when either the membership row or its folder is missing, because
            // the JOIN then yields nothing.
            if (!statement.step()) {
                return null;
            }
            // Columns are read by position 0 to 33, matching the order of the SELECT list rather
            // than being looked up by name as in kind 3. Inserting or reordering a SELECT column
            // therefore shifts every later index.
            return new PhotoIndexRow(statement.getLong(0), statement.getText(1), statement.getText(2), statement.isNull(3) ? null : statement.getText(3), statement.getText(4), (int) statement.getLong(5), statement.isNull(6) ? null : statement.getText(6), statement.isNull(7) ? null : statement.getText(7), statement.getText(8), statement.isNull(9) ? null : statement.getText(9), statement.isNull(10) ? null : statement.getText(10), statement.getText(11), statement.getText(12), statement.isNull(13) ? null : statement.getText(13), statement.isNull(14) ? null : statement.getText(14), statement.isNull(15) ? null : statement.getText(15), statement.isNull(16) ? null : statement.getText(16), statement.isNull(17) ? null : statement.getText(17), statement.isNull(18) ? null : statement.getText(18), statement.isNull(19) ? null : statement.getText(19), ((int) statement.getLong(20)) != 0, statement.isNull(21) ? null : Long.valueOf(statement.getLong(21)), statement.getLong(22), statement.isNull(23) ? null : Integer.valueOf((int) statement.getLong(23)), statement.isNull(24) ? null : Integer.valueOf((int) statement.getLong(24)), statement.isNull(25) ? null : statement.getText(25), statement.getText(26), statement.getText(27), statement.isNull(28) ? null : statement.getText(28), statement.getText(29), ((int) statement.getLong(30)) != 0, ((int) statement.getLong(31)) != 0, statement.getLong(32), statement.getLong(33));
        } finally {
            statement.close();
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // it is, whether checked or not.
        throw (T) thrown;
    }
}
