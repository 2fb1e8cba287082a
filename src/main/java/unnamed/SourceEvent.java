/*
 * EventObject subclass that adds nothing beyond recording the event's source object.
 */
package unnamed;

import java.util.EventObject;

public class SourceEvent extends EventObject {

    public SourceEvent(Object source) {
        super(source);
    }
}
