package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A query on the photo-index folder tables built by the caller, run on the database's connection
 * (AnalyticsLogger.performBlocking); the keys fill its placeholders in order. Kind 1: the answer
 * is the first column of every row, as text (e.g. the asset keys of favourite folders).
 */
public final class FolderIndexQuery implements Function1 {
    public final String sql;
    public final List keys;
    public final byte kind;

    public FolderIndexQuery(String sql, List keys, byte kind) {
        this.sql = sql;
        this.keys = keys;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        RowStatement statement = ((SqlConnection) connection).prepare(this.sql);
        try {
            int position = 1;
            for (Object key : this.keys) {
                statement.bindText(position, (String) key);
                position++;
            }
            ArrayList list = new ArrayList();
            while (statement.step()) {
                list.add(statement.getText(0));
            }
            return list;
        } finally {
            statement.close();
        }
    }
}
