/*
 * Acts as both log source and log entry: entry and withCause return this same instance, and log
 * discards everything passed to it.
 */
package unnamed;

public final class NoOpLogger implements LogSource, LogEntry {
    @Override
    public LogEntry entry() {
        return this;
    }

    @Override
    public LogEntry withCause(Throwable ex) {
        return this;
    }

    @Override
    public void log(String context, Object[] metadata) {
    }
}
