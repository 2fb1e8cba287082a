package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Moves a table's rows from one account key to another, run on the database's connection
 * (AnalyticsLogger.performBlocking) when the signed-in user changes: the rows indexed for the
 * previous user then belong to the new one. The kind names the table: 2 photo_index,
 * 4 photo_index_folder, 5 photo_index_scope, 6 recently_viewed_folder. A null source key moves
 * nothing (rows without an account, such as local ones, stay as they are).
 */
public final class KeyedDatabaseTask implements Function1 {
    public final String sourceKey;
    public final String targetKey;
    public final byte kind;

    public KeyedDatabaseTask(String sourceKey, String targetKey, byte kind) {
        this.sourceKey = sourceKey;
        this.targetKey = targetKey;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        String table;
        switch (this.kind) {
            case 2:
                table = "photo_index";
                break;
            case 4:
                table = "photo_index_folder";
                break;
            case 5:
                table = "photo_index_scope";
                break;
            default:
                table = "recently_viewed_folder";
                break;
        }
        RowStatement statement = ((SqlConnection) connection).prepare("UPDATE `" + table + "` SET account_key = ? WHERE account_key = ?");
        try {
            if (this.targetKey == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.targetKey);
            }
            if (this.sourceKey == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, this.sourceKey);
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
