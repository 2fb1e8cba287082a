package unnamed;

import java.util.Locale;

/**
 * Checks on a failure and its causes.
 */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    /**
     * True when the message of the failure or of one of its causes contains text, ignoring case.
     */
    public static boolean messageContains(String text, Throwable throwable) {
        String wanted = text.toLowerCase(Locale.ROOT);
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            String message = t.getMessage();
            if (message != null && message.toLowerCase(Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }
}
