package unnamed;

import com.bravazo.sharedlibrary.database.AppDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AppDatabase's DAO for photo metadata rows (photo_metadata).
 */
public final class FilterResolver {
    public final AppDatabase database;

    public FilterResolver(AppDatabase database) {
        this.database = database;
    }

    /** Removes every stored photo metadata row (the display settings' clear cache). */
    public final void clear() {
        AnalyticsLogger.performBlocking(this.database, false, true, (Function1) connection -> {
            RowStatement statement = ((SqlConnection) connection).prepare("DELETE FROM photo_metadata");
            try {
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        });
    }
}
