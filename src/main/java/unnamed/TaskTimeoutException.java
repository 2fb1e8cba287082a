/*
 * TimeoutException subtype with no extra state, so callers can catch this case separately.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class TaskTimeoutException extends TimeoutException {
}
