/*
 * Keeps DLNA connection records and a cloud metadata request policy in one private
 * SharedPreferences file. Connections are stored as a newline-separated list under one key, with
 * the active connection as a separate record. The connection accessors hold a static lock, so
 * read-modify-write updates do not interleave across instances. The policy methods store backoff
 * state: scheduleBackoff loads it, grows the delay exponentially with jitter, and saves it back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class DlnaStore {

    /**
     * Static, so every store instance shares the same lock over the same preferences.
     */
    public static final Object LOCK = new Object();

    public final SharedPreferences preferences;

    public DlnaStore(LocalMediaContext context) {
        this(context.getSharedPreferences("metadata_scan_cloud_rate", Context.MODE_PRIVATE));
    }

    public DlnaStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public ArrayList<Place> getConnectionList() {
        synchronized (LOCK) {
            return loadConnections();
        }
    }

    public Place getActiveConnection() {
        synchronized (LOCK) {
            String record = preferences.getString("active_dlna", null);
            // Null when nothing is stored or when the record does not parse.
            return record != null ? DlnaUtils.parseConnectionRecord(record) : null;
        }
    }

    public void setActiveConnection(Place place) {
        synchronized (LOCK) {
            preferences.edit()
                    .putString("active_dlna", place.toLine())
                    .putBoolean("first_dlna_connection", false)
                    .apply();
        }
    }

    public void updateConnection(Place connection, DispatchingTask onActiveUpdated) {
        synchronized (LOCK) {
            String activeRecord = preferences.getString("active_dlna", null);
            Place activeConnection =
                    activeRecord != null ? DlnaUtils.parseConnectionRecord(activeRecord) : null;

            ArrayList<Place> connections = loadConnections();
            int index = indexOfById(connections, connection.id);
            boolean isActive = equalsNullable(activeConnection, connection.id);
            // Nothing is written unless the connection is the active one or already in the list,
            // matched by id.
            if (isActive || index >= 0) {
                SharedPreferences.Editor editor = preferences.edit();

                if (isActive) {
                    onActiveUpdated.invoke();
                    // Merges the incoming fields into the stored active record.
                    editor.putString("active_dlna", activeConnection.merge(connection).toLine())
                            .putBoolean("first_dlna_connection", false);
                }

                if (index >= 0) {
                    // Replaces the list entry with its merged copy and rewrites the whole list.
                    connections.set(index, connections.get(index).merge(connection));
                    editor.putString(
                            "dlna_connections",
                            CollectionUtils.joinToString(
                                    connections, "", null, null, new EntryTransform((byte)12), 30));
                }

                // A single apply writes both keys together.
                editor.apply();
            }
        }
    }

    private static int indexOfById(List<Place> connections, String id) {
        for (int index = 0; index < connections.size(); index++) {
            if (AppUtils.equalsNullable(connections.get(index).id, id)) {
                return index;
            }
        }
        return -1;
    }

    private static boolean equalsNullable(Place connection, String other) {
        return AppUtils.equalsNullable(
                connection != null ? connection.id : null, other);
    }

    public ArrayList<Place> loadConnections() {
        List<String> records;
        ArrayList<Place> connections = new ArrayList<>();
        String persisted = preferences.getString("dlna_connections", null);
        if (persisted != null) {
            records = StringUtils.split(persisted, new String[]{"\n"}, 6);
            for (String record : records) {
                // Blank lines and records that fail to parse are skipped rather than stored as
                // nulls.
                if (!StringsKt.isBlank(record)) {
                    Place parsed = DlnaUtils.parseConnectionRecord(record);
                    if (parsed != null) connections.add(parsed);
                }
            }
        }
        // Sorted by Place's natural order, so indexes found in this list refer to sorted
        // positions.
        Collections.sort(connections);
        return connections;
    }

    public void saveMetadataPolicy(RequestPolicy policy) {
        // Uses commit rather than apply so a failed write can be detected and logged.
        boolean committed =
                preferences
                        .edit()
                        .putLong("last", policy.last)
                        .putLong("until", policy.until)
                        .putInt("failures", policy.failures)
                        .putLong("interval", policy.interval)
                        .putInt("successes", policy.successes)
                        .commit();
        if (!committed)
            AppLog.warn("Unable to persist cloud metadata request policy");
    }

    public RequestPolicy loadMetadataPolicy() {
        // With nothing stored, all fields are 0 except interval, which starts at 3000.
        return new RequestPolicy(
                preferences.getLong("last", 0L),
                preferences.getLong("until", 0L),
                preferences.getInt("failures", 0),
                preferences.getLong("interval", 3_000L),
                preferences.getInt("successes", 0));
    }

    public void scheduleBackoff(long baseDelayMs) {
        RequestPolicy policy = loadMetadataPolicy();
        long now = System.currentTimeMillis();
        long jitter = ThreadLocalRandom.current().nextLong(0L, 30_001L);
        // Failures are capped at 8, which bounds the shift below.
        int failures = Math.min(policy.failures + 1, 8);
        // 15 minutes doubled per failure, capped at 24 hours: failures 3 gives 60 minutes, and
        // failures 8 would give 1920 minutes, so it is cut to 1440.
        long delay = Math.min(15 * 60_000L * (1L << (failures - 1)), 24 * 60 * 60_000L);
        // Jitter of up to 30,000 ms is clamped to a tenth of the delay, then the result is raised
        // to at least baseDelayMs; with a 60-minute delay the limit of 360,000 leaves the whole
        // jitter.
        delay = Math.max(delay + RangesKt.coerceIn(jitter, 0L, delay / 10), baseDelayMs);
        // Saturates at Long.MAX_VALUE instead of overflowing.
        long until = now <= Long.MAX_VALUE - delay ? now + delay : Long.MAX_VALUE;
        // An existing later deadline is never shortened.
        until = Math.max(policy.until, until);
        // The interval doubles up to 15,000, so 3000 becomes 6000.
        long interval = Math.min(policy.interval * 2, 15_000L);
        saveMetadataPolicy(RequestPolicy.copy(policy, 0L, until, failures, interval, 0, 1));
    }
}
