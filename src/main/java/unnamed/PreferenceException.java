package unnamed;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public final class PreferenceException extends RuntimeException {
    /**
     * @param message the exception's error message.
     */
    public PreferenceException(String message) {
        super(message);
    }
}
