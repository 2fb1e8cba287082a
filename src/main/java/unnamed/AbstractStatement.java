/*
 * Base for row statements that keeps the owning connection, the SQL text and a closed flag;
 * clearBindings and reset do nothing beyond checking that the statement is still open.
 */
package unnamed;

public abstract class AbstractStatement implements RowStatement {
   public final DatabaseWrapper connection;
   public boolean closed;
   public final String sql;

   public AbstractStatement(DatabaseWrapper connection, String sql) {
      this.connection = connection;
      this.sql = sql;
   }

   @Override
   public void clearBindings() {
      this.checkNotClosed();
   }

   public final void checkNotClosed() {
      if (this.closed) {
         IntCompare.throwError(21, "statement is closed");
         throw null;
      }
   }

   @Override
   public boolean isDone() {
      // Any nonzero long in column 0 counts as done.
      return this.getLong(0) != 0L;
   }

   @Override
   public void reset() {
      this.checkNotClosed();
   }
}
