/*
 * Holds a source key and a stream holder for a request. items is always the shared empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class RequestConfig {
    public final SourceKey source;
    public final List items;
    public final InputStreamHolder logger;

    public RequestConfig(SourceKey source, InputStreamHolder logger) {
        List list = Collections.EMPTY_LIST;
        // Each value is checked through Preconditions before assignment, in order: source, the
        // list, then logger.
        Preconditions.checkNotNull(source, "Argument must not be null");
        this.source = source;
        Preconditions.checkNotNull(list, "Argument must not be null");
        this.items = list;
        Preconditions.checkNotNull(logger, "Argument must not be null");
        this.logger = logger;
    }
}
