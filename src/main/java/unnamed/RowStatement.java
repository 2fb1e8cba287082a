/*
 * Prepared-statement contract: bind parameters by position, step through result rows, read columns
 * by index, and use reset or clearBindings to reuse the statement before close.
 */
package unnamed;

public interface RowStatement extends AutoCloseable {
    /**
     * The blob and double binders take the position as their last argument, unlike the other
     * binders.
     */
    void bindBlob(byte[] data, int position);

    void bindDouble(double value, int position);

    void bindLong(int position, long value);

    void bindNull(int position);

    void bindText(int position, String value);

    void clearBindings();

    byte[] getBlob(int index);

    int getColumnCount();

    String getColumnName(int index);

    double getDouble(int index);

    long getLong(int index);

    String getText(int index);

    boolean isDone();

    boolean isNull(int index);

    void reset();

    boolean step();

    @Override
    void close();
}
