package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A write of a DAO run on the database's connection (AnalyticsLogger.performBlocking); the kind
 * says which. Kind 16 (FilterResolver, DispatchTask6 kind 2): the photo's metadata row is stored
 * in photo_metadata, replacing the one under the same imageId.
 */
public final class DaoTask implements Function1 {
    public final Object dao;
    public final Object value;
    public final byte kind;

    public DaoTask(FilterResolver dao, FilterEntry entry, byte kind) {
        this.dao = dao;
        this.value = entry;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connection) {
        if (this.dao instanceof FilterResolver) {
            ImportTransaction.writeMetadata((SqlConnection) connection, (FilterEntry) this.value);
        }
        return Unit.INSTANCE;
    }
}
