/*
 * Base for continuations that may only run in the empty coroutine context: the constructor rejects
 * a completion carrying any other context, and getContext always reports the empty one.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class RestrictedContinuation extends BaseContinuation {

  public RestrictedContinuation(final Continuation completion) {
    super(completion);
    if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
      Preconditions2.failRestricted("Coroutines with restricted suspension must have EmptyCoroutineContext");
      throw null;
    }
  }

  @Override
  public CoroutineContext getContext() {
    return EmptyCoroutineContext.INSTANCE;
  }
}
