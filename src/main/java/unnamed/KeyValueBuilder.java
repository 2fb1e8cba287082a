package unnamed;

/**
 * Joins settings into one Crashlytics custom key value (CrashlyticsReporter.logSettings): each
 * add appends "key=value", separated by ", ", in the order added.
 */
public final class KeyValueBuilder {
    public final byte kind;
    private final StringBuilder text = new StringBuilder();

    public KeyValueBuilder(byte kind) {
        this.kind = kind;
    }

    public final void add(Object value, String key) {
        if (text.length() > 0) {
            text.append(", ");
        }
        text.append(key).append('=').append(value);
    }

    @Override
    public final String toString() {
        return text.toString();
    }
}
