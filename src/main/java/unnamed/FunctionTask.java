package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 1 sets the favorite flag of one folder row (mode 0, a library's URL encoder, is kept in
 * FunctionTaskLibraryCopy).
 */
public final class FunctionTask implements Function1 {
    public final byte mode;

    public final Object target;
    public final boolean flag;

    public FunctionTask(boolean z, String str) {
        this.mode = 1;
        this.flag = z;
        this.target = str;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch(mode) {
            case 0:
                // Mode 0 (a library's URL encoder) is kept in FunctionTaskLibraryCopy.
                return Unit.INSTANCE;
            default:
                SqlConnection sqlConnection = (SqlConnection) obj;
                RowStatement rowStatement = sqlConnection.prepare("UPDATE photo_index_folder SET favorite = ? WHERE asset_key = ?");
                try {
                    // The favorite flag is stored as 1 or 0.
                    rowStatement.bindLong(1, flag ? 1L : 0L);
                    rowStatement.bindText(2, (String) target);
                    rowStatement.step();
                    // Returns the number of rows changed, so 0 means no row had that asset key.
                    return sqlConnection.changes();
                } finally {
                    // Closed in finally, so the statement is released even when step throws.
                    rowStatement.close();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions through without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
