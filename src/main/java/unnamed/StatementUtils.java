package unnamed;

/** Column lookup by name on a prepared statement's result. */
public final class StatementUtils {
    private StatementUtils() {
    }

    /**
     * The index of the named result column; a column written with backticks matches too.
     * Throws IllegalArgumentException when the result has no such column.
     */
    public static int columnIndexOf(RowStatement statement, String name) {
        int count = statement.getColumnCount();
        for (int i = 0; i < count; i++) {
            String column = statement.getColumnName(i);
            if (name.equals(column) || ("`" + name + "`").equals(column)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist.");
    }
}
