/*
 * Pairs a BackgroundTask with the argument array to pass to it.
 */
package unnamed;

public final class Invocation {
    public final BackgroundTask target;
    public final Object[] args;

    public Invocation(BackgroundTask target, Object... args) {
        this.target = target;
        this.args = args;
    }
}
