/*
 * Contract for turning a HandlerRequest plus a headers map into a HandlerResponse.
 */
package unnamed;

import java.util.Map;

public interface RequestHandler {
    HandlerResponse handle(HandlerRequest busCallInfo, Map headers);
}
