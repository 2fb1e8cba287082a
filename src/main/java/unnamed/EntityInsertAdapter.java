package unnamed;

/**
 * Inserts one entity on a connection: the subclass gives the INSERT statement (getNamespace) and
 * binds the entity's columns to it (encodeContent).
 */
public abstract class EntityInsertAdapter {

    public abstract String getNamespace();

    public abstract void encodeContent(RowStatement statement, Object entity);

    /** A null entity is skipped; the statement is closed whether or not the insert succeeds. */
    public final void insert(SqlConnection connection, Object entity) {
        if (entity == null) {
            return;
        }
        RowStatement statement = connection.prepare(getNamespace());
        try {
            encodeContent(statement, entity);
            statement.step();
        } finally {
            statement.close();
        }
    }
}
