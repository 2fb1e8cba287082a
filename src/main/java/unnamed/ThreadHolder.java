/*
 * A ThreadBoundBase that always reports the thread fixed at construction.
 */
package unnamed;

public final class ThreadHolder extends ThreadBoundBase {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
