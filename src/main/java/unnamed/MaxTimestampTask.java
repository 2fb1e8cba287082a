package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A statement on the recently viewed folders, run on a connection by AnalyticsLogger.performBlocking:
 * kind 24 reads the newest viewed_at (null when the table is empty), kind 25 empties the table.
 */
public final class MaxTimestampTask implements Function1 {
    public final byte kind;

    public MaxTimestampTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        SqlConnection connection = (SqlConnection) arg;
        if (kind == 24) {
            RowStatement statement = connection.prepare("SELECT MAX(viewed_at) FROM recently_viewed_folder");
            try {
                return statement.step() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
            } finally {
                statement.close();
            }
        }
        RowStatement statement = connection.prepare("DELETE FROM recently_viewed_folder");
        try {
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
