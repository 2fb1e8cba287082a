package unnamed;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTypeConverters;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several fixed operations picked by type; timestamp is its only argument and serves
 * as a time, a row id, a paging cursor or a raw value, depending on the branch.
 */
public final class PhotoIndexTask implements Function1 {
    public final byte type;
    public final long timestamp;

    public PhotoIndexTask(long timestamp, byte type) {
        this.type = type;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            byte type = this.type;
            Unit unit = Unit.INSTANCE;
            long timestamp = this.timestamp;
            // Any type outside 0 to 7 falls to the default workspec query, so an unexpected type
            // byte reads work records instead of failing.
            switch (type) {
                case 0:
                    // A library's cache-store write, R8-merged here, is kept in
                    // PhotoIndexTaskLibraryCopy; no app code runs this kind.
                    throw new IllegalArgumentException("PhotoIndexTask kind 0");
                case 1:
                    SqlConnection connection = (SqlConnection) obj;
                    // Throws NullPointerException right away if obj is null, before any statement
                    // is prepared.
                    connection.getClass();
                    // This can only move next_attempt_at earlier, never later. With timestamp
                    // 1000, a row at 5000 becomes 1000 and a row at 800 stays at 800.
                    RowStatement statement = connection.prepare("UPDATE metadata_scan_state SET next_attempt_at = ? WHERE next_attempt_at > ? AND outcome = 'photo_access'");
                    try {
                        // The same value is bound twice because each ? is a separate parameter.
                        statement.bindLong(1, timestamp);
                        statement.bindLong(2, timestamp);
                        statement.step();
                        return unit;
                    } finally {
                        // Closes the statement even when step() throws.
                        statement.close();
                    }
                case 2:
                    SqlConnection connection2 = (SqlConnection) obj;
                    connection2.getClass();
                    // Same pull-forward rule as the photo_access branch, applied to
                    // location_network rows.
                    RowStatement statement2 = connection2.prepare("UPDATE metadata_scan_state SET next_attempt_at = ? WHERE outcome = 'location_network' AND next_attempt_at > ?");
                    try {
                        statement2.bindLong(1, timestamp);
                        statement2.bindLong(2, timestamp);
                        statement2.step();
                        return unit;
                    } finally {
                        statement2.close();
                    }
                case 3:
                    SqlConnection connection3 = (SqlConnection) obj;
                    connection3.getClass();
                    RowStatement statement3 = connection3.prepare("SELECT * FROM photo_index WHERE row_id = ? LIMIT 1");
                    try {
                        // In this branch, timestamp holds the row_id being looked up.
                        statement3.bindLong(1, timestamp);
                        // The values obtained here are used as column positions when the row is
                        // read below.
                        int rowId = StatementUtils.columnIndexOf(statement3, "row_id");
                        int scopeKey = StatementUtils.columnIndexOf(statement3, "scope_key");
                        int assetKey = StatementUtils.columnIndexOf(statement3, "asset_key");
                        int metadataId = StatementUtils.columnIndexOf(statement3, "metadata_id");
                        int provider = StatementUtils.columnIndexOf(statement3, "provider");
                        int sourceType = StatementUtils.columnIndexOf(statement3, "source_type");
                        int accountKey = StatementUtils.columnIndexOf(statement3, "account_key");
                        int sourceKey = StatementUtils.columnIndexOf(statement3, "source_key");
                        int parentId = StatementUtils.columnIndexOf(statement3, "parent_id");
                        int parentName = StatementUtils.columnIndexOf(statement3, "parent_name");
                        int remoteContainerId = StatementUtils.columnIndexOf(statement3, "remote_container_id");
                        int photoId = StatementUtils.columnIndexOf(statement3, "photo_id");
                        int itemType = StatementUtils.columnIndexOf(statement3, "item_type");
                        int itemJson = StatementUtils.columnIndexOf(statement3, "item_json");
                        int itemPath = StatementUtils.columnIndexOf(statement3, "item_path");
                        int filename = StatementUtils.columnIndexOf(statement3, "filename");
                        int displayName = StatementUtils.columnIndexOf(statement3, "display_name");
                        int description = StatementUtils.columnIndexOf(statement3, "description");
                        int tagsText = StatementUtils.columnIndexOf(statement3, "tags_text");
                        int mediaType = StatementUtils.columnIndexOf(statement3, "media_type");
                        int isVideo = StatementUtils.columnIndexOf(statement3, "is_video");
                        int dateTaken = StatementUtils.columnIndexOf(statement3, "date_taken");
                        int sortDate = StatementUtils.columnIndexOf(statement3, "sort_date");
                        int width = StatementUtils.columnIndexOf(statement3, "width");
                        int height = StatementUtils.columnIndexOf(statement3, "height");
                        int orientation = StatementUtils.columnIndexOf(statement3, "orientation");
                        int itemText = StatementUtils.columnIndexOf(statement3, "item_text");
                        int metadataText = StatementUtils.columnIndexOf(statement3, "metadata_text");
                        int locationText = StatementUtils.columnIndexOf(statement3, "location_text");
                        int searchText = StatementUtils.columnIndexOf(statement3, "search_text");
                        int favorite = StatementUtils.columnIndexOf(statement3, "favorite");
                        int present = StatementUtils.columnIndexOf(statement3, "present");
                        int generation = StatementUtils.columnIndexOf(statement3, "generation");
                        int lastSeenAt = StatementUtils.columnIndexOf(statement3, "last_seen_at");
                        // If no row matches the id, the result is null, not an exception.
                        if (!statement3.step()) {
                            return null;
                        }
                        // Nullable columns become Java null. Integer flags map any nonzero value
                        // to true. width and height are narrowed to int.
                        return new PhotoIndexRow(statement3.getLong(rowId), statement3.getText(scopeKey), statement3.getText(assetKey), statement3.isNull(metadataId) ? null : statement3.getText(metadataId), statement3.getText(provider), (int) statement3.getLong(sourceType), statement3.isNull(accountKey) ? null : statement3.getText(accountKey), statement3.isNull(sourceKey) ? null : statement3.getText(sourceKey), statement3.getText(parentId), statement3.isNull(parentName) ? null : statement3.getText(parentName), statement3.isNull(remoteContainerId) ? null : statement3.getText(remoteContainerId), statement3.getText(photoId), statement3.getText(itemType), statement3.isNull(itemJson) ? null : statement3.getText(itemJson), statement3.isNull(itemPath) ? null : statement3.getText(itemPath), statement3.isNull(filename) ? null : statement3.getText(filename), statement3.isNull(displayName) ? null : statement3.getText(displayName), statement3.isNull(description) ? null : statement3.getText(description), statement3.isNull(tagsText) ? null : statement3.getText(tagsText), statement3.isNull(mediaType) ? null : statement3.getText(mediaType), ((int) statement3.getLong(isVideo)) != 0, statement3.isNull(dateTaken) ? null : Long.valueOf(statement3.getLong(dateTaken)), statement3.getLong(sortDate), statement3.isNull(width) ? null : Integer.valueOf((int) statement3.getLong(width)), statement3.isNull(height) ? null : Integer.valueOf((int) statement3.getLong(height)), statement3.isNull(orientation) ? null : statement3.getText(orientation), statement3.getText(itemText), statement3.getText(metadataText), statement3.isNull(locationText) ? null : statement3.getText(locationText), statement3.getText(searchText), ((int) statement3.getLong(favorite)) != 0, ((int) statement3.getLong(present)) != 0, statement3.getLong(generation), statement3.getLong(lastSeenAt));
                    } finally {
                        statement3.close();
                    }
                case 4:
                    SqlConnection connection4 = (SqlConnection) obj;
                    connection4.getClass();
                    // Keyset paging: returns up to 100 photo rows with a positive dateTaken and a
                    // row_id strictly greater than the cursor, in row_id order. Passing the last
                    // row_id of one page as the next cursor continues without overlap. For
                    // example, cursor 0 might return ids 3 to 250, and the following call with 250
                    // starts after that.
                    RowStatement statement4 = connection4.prepare("SELECT photo_index.* FROM photo_index INNER JOIN photo_metadata ON photo_metadata.imageId = photo_index.metadata_id WHERE photo_index.row_id > ? AND photo_index.item_type = 'photo' AND photo_metadata.dateTaken > 0 ORDER BY photo_index.row_id LIMIT ?");
                    try {
                        statement4.bindLong(1, timestamp);
                        // Page size. The cursor only advances correctly if this stays in step with
                        // the ORDER BY row_id.
                        statement4.bindLong(2, 100L);
                        int rowIdColumn = StatementUtils.columnIndexOf(statement4, "row_id");
                        int scopeKeyColumn = StatementUtils.columnIndexOf(statement4, "scope_key");
                        int assetKeyColumn = StatementUtils.columnIndexOf(statement4, "asset_key");
                        int metadataIdColumn = StatementUtils.columnIndexOf(statement4, "metadata_id");
                        int providerColumn = StatementUtils.columnIndexOf(statement4, "provider");
                        int sourceTypeColumn = StatementUtils.columnIndexOf(statement4, "source_type");
                        int accountKeyColumn = StatementUtils.columnIndexOf(statement4, "account_key");
                        int sourceKeyColumn = StatementUtils.columnIndexOf(statement4, "source_key");
                        int parentIdColumn = StatementUtils.columnIndexOf(statement4, "parent_id");
                        int parentNameColumn = StatementUtils.columnIndexOf(statement4, "parent_name");
                        int remoteContainerIdColumn = StatementUtils.columnIndexOf(statement4, "remote_container_id");
                        int photoIdColumn = StatementUtils.columnIndexOf(statement4, "photo_id");
                        int itemTypeColumn = StatementUtils.columnIndexOf(statement4, "item_type");
                        int itemJsonColumn = StatementUtils.columnIndexOf(statement4, "item_json");
                        int itemPathColumn = StatementUtils.columnIndexOf(statement4, "item_path");
                        int filenameColumn = StatementUtils.columnIndexOf(statement4, "filename");
                        int displayNameColumn = StatementUtils.columnIndexOf(statement4, "display_name");
                        int descriptionColumn = StatementUtils.columnIndexOf(statement4, "description");
                        int tagsTextColumn = StatementUtils.columnIndexOf(statement4, "tags_text");
                        int mediaTypeColumn = StatementUtils.columnIndexOf(statement4, "media_type");
                        int isVideoColumn = StatementUtils.columnIndexOf(statement4, "is_video");
                        int dateTakenColumn = StatementUtils.columnIndexOf(statement4, "date_taken");
                        int sortDateColumn = StatementUtils.columnIndexOf(statement4, "sort_date");
                        int widthColumn = StatementUtils.columnIndexOf(statement4, "width");
                        int heightColumn = StatementUtils.columnIndexOf(statement4, "height");
                        int orientationColumn = StatementUtils.columnIndexOf(statement4, "orientation");
                        int itemTextColumn = StatementUtils.columnIndexOf(statement4, "item_text");
                        int metadataTextColumn = StatementUtils.columnIndexOf(statement4, "metadata_text");
                        int locationTextColumn = StatementUtils.columnIndexOf(statement4, "location_text");
                        int searchTextColumn = StatementUtils.columnIndexOf(statement4, "search_text");
                        int favoriteColumn = StatementUtils.columnIndexOf(statement4, "favorite");
                        int presentColumn = StatementUtils.columnIndexOf(statement4, "present");
                        int generationColumn = StatementUtils.columnIndexOf(statement4, "generation");
                        int lastSeenAtColumn = StatementUtils.columnIndexOf(statement4, "last_seen_at");
                        // When nothing matches, the result is an empty list, never null.
                        ArrayList entries = new ArrayList();
                        while (statement4.step()) {
                            entries.add(new PhotoIndexRow(statement4.getLong(rowIdColumn), statement4.getText(scopeKeyColumn), statement4.getText(assetKeyColumn), statement4.isNull(metadataIdColumn) ? null : statement4.getText(metadataIdColumn), statement4.getText(providerColumn), (int) statement4.getLong(sourceTypeColumn), statement4.isNull(accountKeyColumn) ? null : statement4.getText(accountKeyColumn), statement4.isNull(sourceKeyColumn) ? null : statement4.getText(sourceKeyColumn), statement4.getText(parentIdColumn), statement4.isNull(parentNameColumn) ? null : statement4.getText(parentNameColumn), statement4.isNull(remoteContainerIdColumn) ? null : statement4.getText(remoteContainerIdColumn), statement4.getText(photoIdColumn), statement4.getText(itemTypeColumn), statement4.isNull(itemJsonColumn) ? null : statement4.getText(itemJsonColumn), statement4.isNull(itemPathColumn) ? null : statement4.getText(itemPathColumn), statement4.isNull(filenameColumn) ? null : statement4.getText(filenameColumn), statement4.isNull(displayNameColumn) ? null : statement4.getText(displayNameColumn), statement4.isNull(descriptionColumn) ? null : statement4.getText(descriptionColumn), statement4.isNull(tagsTextColumn) ? null : statement4.getText(tagsTextColumn), statement4.isNull(mediaTypeColumn) ? null : statement4.getText(mediaTypeColumn), ((int) statement4.getLong(isVideoColumn)) != 0, statement4.isNull(dateTakenColumn) ? null : Long.valueOf(statement4.getLong(dateTakenColumn)), statement4.getLong(sortDateColumn), statement4.isNull(widthColumn) ? null : Integer.valueOf((int) statement4.getLong(widthColumn)), statement4.isNull(heightColumn) ? null : Integer.valueOf((int) statement4.getLong(heightColumn)), statement4.isNull(orientationColumn) ? null : statement4.getText(orientationColumn), statement4.getText(itemTextColumn), statement4.getText(metadataTextColumn), statement4.isNull(locationTextColumn) ? null : statement4.getText(locationTextColumn), statement4.getText(searchTextColumn), ((int) statement4.getLong(favoriteColumn)) != 0, ((int) statement4.getLong(presentColumn)) != 0, statement4.getLong(generationColumn), statement4.getLong(lastSeenAtColumn)));
                        }
                        return entries;
                    } finally {
                        statement4.close();
                    }
                case 5:
                    // Reads a folder membership row instead of a photo row. Returns null when none
                    // matches.
                    return queryFolderItem(obj);
                case 6:
                    PlaybackDiagnostics diagnostics = (PlaybackDiagnostics) obj;
                    diagnostics.getClass();
                    // Integer division truncates, so 2,499,999 becomes 2499 and any value below
                    // 1000 becomes 0.
                    diagnostics.bandwidthKbps = timestamp / 1000;
                    return unit;
                case 7:
                    PlaybackDiagnostics diagnostics2 = (PlaybackDiagnostics) obj;
                    diagnostics2.getClass();
                    // The count is raised before snapshot() is called, so a snapshot that reads
                    // this field already includes this underrun.
                    diagnostics2.audioUnderruns++;
                    diagnostics2.reportIssue(new VideoPlaybackFinding(timestamp, "audio_underrun", false), diagnostics2.captureSnapshot());
                    return unit;
                default:
                    SqlConnection connection5 = (SqlConnection) obj;
                    connection5.getClass();
                    // The lower bound on last_enqueue_time is inclusive. There is no LIMIT, so
                    // every matching work record is loaded, newest first.
                    RowStatement statement5 = connection5.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                    try {
                        statement5.bindLong(1, timestamp);
                        int id = StatementUtils.columnIndexOf(statement5, "id");
                        int state = StatementUtils.columnIndexOf(statement5, "state");
                        int workerClassName = StatementUtils.columnIndexOf(statement5, "worker_class_name");
                        int inputMergerClassName = StatementUtils.columnIndexOf(statement5, "input_merger_class_name");
                        int input = StatementUtils.columnIndexOf(statement5, "input");
                        int output = StatementUtils.columnIndexOf(statement5, "output");
                        int initialDelay = StatementUtils.columnIndexOf(statement5, "initial_delay");
                        int intervalDuration = StatementUtils.columnIndexOf(statement5, "interval_duration");
                        int flexDuration = StatementUtils.columnIndexOf(statement5, "flex_duration");
                        int runAttemptCount = StatementUtils.columnIndexOf(statement5, "run_attempt_count");
                        int backoffPolicy = StatementUtils.columnIndexOf(statement5, "backoff_policy");
                        int backoffDelayDuration = StatementUtils.columnIndexOf(statement5, "backoff_delay_duration");
                        int lastEnqueueTime = StatementUtils.columnIndexOf(statement5, "last_enqueue_time");
                        int minimumRetentionDuration = StatementUtils.columnIndexOf(statement5, "minimum_retention_duration");
                        int scheduleRequestedAt = StatementUtils.columnIndexOf(statement5, "schedule_requested_at");
                        int runInForeground = StatementUtils.columnIndexOf(statement5, "run_in_foreground");
                        int outOfQuotaPolicy = StatementUtils.columnIndexOf(statement5, "out_of_quota_policy");
                        int periodCount = StatementUtils.columnIndexOf(statement5, "period_count");
                        int generation3 = StatementUtils.columnIndexOf(statement5, "generation");
                        int nextScheduleTimeOverride = StatementUtils.columnIndexOf(statement5, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGeneration = StatementUtils.columnIndexOf(statement5, "next_schedule_time_override_generation");
                        int stopReason = StatementUtils.columnIndexOf(statement5, "stop_reason");
                        int traceTag = StatementUtils.columnIndexOf(statement5, "trace_tag");
                        int backoffOnSystemInterruptions = StatementUtils.columnIndexOf(statement5, "backoff_on_system_interruptions");
                        int requiredNetworkType = StatementUtils.columnIndexOf(statement5, "required_network_type");
                        int requiredNetworkRequest = StatementUtils.columnIndexOf(statement5, "required_network_request");
                        int requiresCharging = StatementUtils.columnIndexOf(statement5, "requires_charging");
                        int requiresDeviceIdle = StatementUtils.columnIndexOf(statement5, "requires_device_idle");
                        int requiresBatteryNotLow = StatementUtils.columnIndexOf(statement5, "requires_battery_not_low");
                        int requiresStorageNotLow = StatementUtils.columnIndexOf(statement5, "requires_storage_not_low");
                        int triggerContentUpdateDelay = StatementUtils.columnIndexOf(statement5, "trigger_content_update_delay");
                        int triggerMaxContentDelay = StatementUtils.columnIndexOf(statement5, "trigger_max_content_delay");
                        int contentUriTriggers = StatementUtils.columnIndexOf(statement5, "content_uri_triggers");
                        ArrayList records = new ArrayList();
                        while (statement5.step()) {
                            String workId = statement5.getText(id);
                            WorkSpec record = new WorkSpec(statement5.getText(id), statement5.getText(workerClassName));
                            record.state = WorkTypeConverters.intToState((int) statement5.getLong(state));
                            record.inputMergerClassName = statement5.getText(inputMergerClassName);
                            // trace_tag and backoff_on_system_interruptions have no field on this
                            // WorkManager's WorkSpec. Every other flag maps nonzero to true.
                            record.input = Data.fromByteArray(statement5.getBlob(input));
                            record.output = Data.fromByteArray(statement5.getBlob(output));
                            record.initialDelay = statement5.getLong(initialDelay);
                            record.intervalDuration = statement5.getLong(intervalDuration);
                            record.flexDuration = statement5.getLong(flexDuration);
                            Constraints constraints = new Constraints();
                            constraints.setRequiredNetworkType(WorkTypeConverters.intToNetworkType((int) statement5.getLong(requiredNetworkType)));
                            constraints.setRequiresCharging(((int) statement5.getLong(requiresCharging)) != 0);
                            constraints.setRequiresDeviceIdle(((int) statement5.getLong(requiresDeviceIdle)) != 0);
                            constraints.setRequiresBatteryNotLow(((int) statement5.getLong(requiresBatteryNotLow)) != 0);
                            constraints.setRequiresStorageNotLow(((int) statement5.getLong(requiresStorageNotLow)) != 0);
                            constraints.setTriggerContentUpdateDelay(statement5.getLong(triggerContentUpdateDelay));
                            constraints.setTriggerMaxContentDelay(statement5.getLong(triggerMaxContentDelay));
                            constraints.setContentUriTriggers(WorkTypeConverters.byteArrayToContentUriTriggers(statement5.getBlob(contentUriTriggers)));
                            record.constraints = constraints;
                            record.runAttemptCount = (int) statement5.getLong(runAttemptCount);
                            record.backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) statement5.getLong(backoffPolicy));
                            record.backoffDelayDuration = statement5.getLong(backoffDelayDuration);
                            record.periodStartTime = statement5.getLong(lastEnqueueTime);
                            record.minimumRetentionDuration = statement5.getLong(minimumRetentionDuration);
                            record.scheduleRequestedAt = statement5.getLong(scheduleRequestedAt);
                            record.expedited = ((int) statement5.getLong(runInForeground)) != 0;
                            record.outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) statement5.getLong(outOfQuotaPolicy));
                            records.add(record);
                        }
                        return records;
                    } finally {
                        statement5.close();
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, after the statement has been closed, so
            // checked exceptions from queryFolderItem are not wrapped.
            throw rethrow(thrown);
        }
    }

    // Folder rows are exposed with negated membership row ids.
    private final Object queryFolderItem(Object obj) throws Exception {
        long rowId = this.timestamp;
        SqlConnection connection = (SqlConnection) obj;
        connection.getClass();
        // Folder rows return the membership row_id negated, so they cannot collide with positive
        // photo_index ids. The CASE accepts either sign: 42 and -42 both find membership row 42,
        // which comes back as -42. sort_date is Long.MIN_VALUE, so folders sit at one end of any
        // sort_date order. The column order here must match the positional reads below.
        RowStatement statement = connection.prepare("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.row_id = CASE WHEN ? < 0 THEN -? ELSE ? END LIMIT 1");
        try {
            // Three separate parameters all take the same id.
            statement.bindLong(1, rowId);
            statement.bindLong(2, rowId);
            statement.bindLong(3, rowId);
            if (!statement.step()) {
                return null;
            }
            // Columns are read by position 0 to 33, so reordering the SELECT list silently shifts
            // every field.
            return new PhotoIndexRow(statement.getLong(0), statement.getText(1), statement.getText(2), statement.isNull(3) ? null : statement.getText(3), statement.getText(4), (int) statement.getLong(5), statement.isNull(6) ? null : statement.getText(6), statement.isNull(7) ? null : statement.getText(7), statement.getText(8), statement.isNull(9) ? null : statement.getText(9), statement.isNull(10) ? null : statement.getText(10), statement.getText(11), statement.getText(12), statement.isNull(13) ? null : statement.getText(13), statement.isNull(14) ? null : statement.getText(14), statement.isNull(15) ? null : statement.getText(15), statement.isNull(16) ? null : statement.getText(16), statement.isNull(17) ? null : statement.getText(17), statement.isNull(18) ? null : statement.getText(18), statement.isNull(19) ? null : statement.getText(19), ((int) statement.getLong(20)) != 0, statement.isNull(21) ? null : Long.valueOf(statement.getLong(21)), statement.getLong(22), statement.isNull(23) ? null : Integer.valueOf((int) statement.getLong(23)), statement.isNull(24) ? null : Integer.valueOf((int) statement.getLong(24)), statement.isNull(25) ? null : statement.getText(25), statement.getText(26), statement.getText(27), statement.isNull(28) ? null : statement.getText(28), statement.getText(29), ((int) statement.getLong(30)) != 0, ((int) statement.getLong(31)) != 0, statement.getLong(32), statement.getLong(33));
        } finally {
            statement.close();
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so no ClassCastException occurs and the throwable
        // escapes as-is.
        throw (T) thrown;
    }
}
