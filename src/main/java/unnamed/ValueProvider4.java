/*
 * Read access to a value's source, enabled flag and duration; resolve takes a Continuation and
 * produces the value.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueProvider4 {
    SourceInfo getSource();
    Boolean getEnabled();
    Object resolve(Continuation continuation);
    Double getDuration();
}
