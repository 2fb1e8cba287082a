/*
 * Single-method contract that resolves a string with a Function1 and a coroutine continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public interface Resolver {
    Object resolve(String str, Function1 function1, ContinuationImpl continuationImpl);
}
