/*
 * Binds each key in list order and executes the statement once.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs a statement whose parameters are the given keys, bound as text from position 1 on. */
public final class ScopeUpdateQuery implements Function1 {
    public final String sql;
    public final List keys;
    public final byte kind;

    public ScopeUpdateQuery(String sql, List keys, byte kind) {
        this.sql = sql;
        this.keys = keys;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connection) {
        RowStatement statement = ((SqlConnection) connection).prepare(sql);
        try {
            int index = 1;
            // Each key must be a String, and the key count must equal the placeholder count.
            for (Object key : keys) {
                statement.bindText(index++, (String) key);
            }
            // Any result rows are ignored.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            // The finally block closes the statement even when binding or stepping throws.
            statement.close();
        }
    }
}
