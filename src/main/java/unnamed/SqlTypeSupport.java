/*
 * Checks once, at class load, whether java.sql.Date exists at runtime and records the result in
 * SQL_AVAILABLE. The date, time and timestamp factories are filled in only when it exists and
 * otherwise stay null, so callers must check the flag or the field.
 */
package unnamed;

public abstract class SqlTypeSupport {
    public static final boolean SQL_AVAILABLE;
    public static SqlDateAdapter DATE_ADAPTER;
    public static SqlTimeAdapter TIME_ADAPTER;
    public static ld7 TIMESTAMP_FACTORY;

    static {
        boolean z = false;
        try {
            // Class.forName throws when the class is absent, which leaves z false.
            Class.forName("java.sql.Date");
            z = true;
        } catch (ClassNotFoundException unused) {
        }
        SQL_AVAILABLE = z;
        if (z) {
            DATE_ADAPTER = SqlDateFactories.FACTORY;
            TIME_ADAPTER = SqlTimeFactories.FACTORY;
            TIMESTAMP_FACTORY = TimestampAdapter.FACTORY;
        } else {
            DATE_ADAPTER = null;
            TIME_ADAPTER = null;
            TIMESTAMP_FACTORY = null;
        }
    }
}
