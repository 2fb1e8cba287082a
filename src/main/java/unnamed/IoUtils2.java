/*
 * Closes any number of resources while ignoring every failure. The class registers itself with
 * LoggerRegistry when it is loaded.
 */
package unnamed;

public abstract class IoUtils2 {
    static {
        LoggerRegistry.register(IoUtils2.class);
    }

    /**
     * Null entries are skipped. Each exception is swallowed, so one failed close still lets the
     * remaining resources be closed.
     */
    public static void closeQuietly(AutoCloseable... closeables) {
        int i = closeables.length;

        for(int j = 0; j < i; ++j) {
            AutoCloseable closeable;
            if ((closeable = closeables[j]) != null) {
                try {
                    MiscUtils.closeResource(closeable);
                } catch (Exception e) {
                }
            }
        }
    }

}
