/*
 * Abstract request matcher: one method tests a Request and the other returns a Continuation array
 * for it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class Matcher2 {
    public abstract boolean matches(Request request);

    public abstract Continuation[] getRules(Request request);
}
