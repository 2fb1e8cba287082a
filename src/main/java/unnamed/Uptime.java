/*
 * Reports system uptime through a reflective call held in a LoaderHost built once at class load.
 * If building it throws UnsupportedOperationException, the reader stays null and getUptime returns
 * -1.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * To get system up time
 *
 */
public final class Uptime {
    public static final Uptime INSTANCE;

    public LoaderHost uptimeReader;

    static {
        Uptime uptime = new Uptime();
        try {
            uptime.uptimeReader = new LoaderHost((byte) 11);
        } catch (UnsupportedOperationException e) {
            System.err.printf("Defaulting Uptime to NOIMPL due to (%s) %s%n", e.getClass().getName(), e.getMessage());
            uptime.uptimeReader = null;
        }
        INSTANCE = uptime;
    }

    /**
     * Get uptime of system.
     * 
     * Returns -1 if not available
     */
    public static long getUptime() {
        long uptime = -1L;
        final Uptime u = INSTANCE;
        if (u != null) {
            final LoaderHost reader = u.uptimeReader;
            if (reader != null) {
                try {
                    // The invoked method's result is cast to Long; access or invocation errors
                    // leave the result at -1.
                    uptime = (Long) ((Method) reader.method).invoke(reader.target, (Object[]) null);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                }
            }
        }
        return uptime;
    }
}
