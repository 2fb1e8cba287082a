/*
 * Flow producer that builds another FlowProducer from a coroutine context, a buffer capacity and
 * an overflow strategy.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Transformer2 extends FlowProducer {
   FlowProducer transform(CoroutineContext context, int capacity, OverflowStrategy overflow);
}
