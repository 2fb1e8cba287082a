/*
 * Wraps a ScheduledTask as a Runnable that either cancels it or executes it, chosen by a byte code
 * fixed at construction.
 */
package unnamed;

public final class BooleanTaskRunner implements Runnable {
    public final byte action;
    public final ScheduledTask task;

    public BooleanTaskRunner(ScheduledTask task, byte action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void run() {
        byte action = this.action;
        ScheduledTask task = this.task;
        // Code 0 cancels with argument false; every other value, negatives included, executes the
        // task.
        switch (action) {
            case 0:
                task.cancel(false);
                break;
            default:
                task.execute();
                break;
        }
    }
}
