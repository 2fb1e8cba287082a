package unnamed;

/**
 * A step posted to a handler; kind selects it. Kind 28: the next check of a waiting paywall.
 */
public final class DelayedRunnable2 implements Runnable {
    public final byte kind;
    public final Object target;

    public DelayedRunnable2(DelayedPaywall paywall, byte kind) {
        this.target = paywall;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof DelayedPaywall) {
            ((DelayedPaywall) target).run();
        }
    }
}
