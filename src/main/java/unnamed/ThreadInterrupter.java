package unnamed;

/**
 * Interrupts a thread when run; the kind says whose cancellation it serves (2: a metadata scan
 * item, 3: its file read), so blocking reads on that thread stop.
 */
public final class ThreadInterrupter implements Runnable {
    public final Thread thread;
    public final byte kind;

    public ThreadInterrupter(Thread thread, byte kind) {
        this.thread = thread;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.thread.interrupt();
    }
}
