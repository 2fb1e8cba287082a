/*
 * Receiver for one log record: a message, an integer code, a Throwable, a byte array and a map of
 * extras.
 */
package unnamed;

import java.util.Map;

public interface LogSink {
    void write(String message, int code, Throwable error, byte[] data, Map extras);
}
