package unnamed;

/**
 * Handed to a cancel token while a blocking read runs on a thread (kind 0): cancelling the token
 * interrupts that thread, so the read stops.
 */
public final class ThreadInterruptGuard implements Runnable {
    public final Thread thread;
    public final byte kind;

    public ThreadInterruptGuard(Thread thread, byte kind) {
        this.thread = thread;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.thread.interrupt();
    }
}
