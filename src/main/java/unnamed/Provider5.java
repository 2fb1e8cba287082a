/*
 * Extends CoroutineJob with a value read directly by getValue or through resolve with a
 * Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Provider5 extends CoroutineJob {
    Object resolve(Continuation continuation);

    Object getValue();
}
