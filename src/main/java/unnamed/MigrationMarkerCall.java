package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A one-time migration's marker, kept as a photo_index_scope row under the marker key. Kind 0:
 * true while the marker is not set (the migration still has to run); kind 1: sets it.
 */
public final class MigrationMarkerCall implements Function0 {
    public final SlideshowScopeDao dao;
    public final String markerKey;
    public final byte kind;

    public MigrationMarkerCall(SlideshowScopeDao dao, String markerKey, byte kind) {
        this.dao = dao;
        this.markerKey = markerKey;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            return this.dao.getSlideshowForScope(this.markerKey) == null;
        }
        AnalyticsLogger.performBlocking(this.dao.database, false, true, (Function1) connection -> {
            RowStatement statement = ((SqlConnection) connection).prepare("INSERT OR REPLACE INTO photo_index_scope (scope_key, provider, source_type, index_version, photo_count, folder_count, generation, last_indexed_at) VALUES (?, 'migration', -1, 0, 0, 0, 0, ?)");
            try {
                statement.bindText(1, this.markerKey);
                statement.bindLong(2, System.currentTimeMillis());
                statement.step();
            } finally {
                statement.close();
            }
            return kotlin.Unit.INSTANCE;
        });
        return Boolean.TRUE;
    }
}
