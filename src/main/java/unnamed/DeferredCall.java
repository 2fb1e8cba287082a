/*
 * Runs deferred delivery to a PriceOffering: the argument is passed to deliver only when the
 * target's pending count is zero, either checked as is or after decrementing it first.
 */
package unnamed;

public final class DeferredCall implements Runnable {

  public final byte mode;
  public final PriceOffering target;
  public final Object argument;

  public DeferredCall(PriceOffering target, Object argument, byte mode) {
    this.mode = mode;
    this.target = target;
    this.argument = argument;
  }

  @Override public final void run() {
    byte mode = this.mode;
    Object argument = this.argument;
    PriceOffering target = this.target;
    switch (mode) {
      case 0:
        if (target.pending == 0) target.deliver(argument);
        return;
      default:
        // Any nonzero mode uses up one pending unit first, so with pending at 2, delivery happens
        // only on the second run.
        if ((--target.pending) == 0) target.deliver(argument);
    }
  }
}
