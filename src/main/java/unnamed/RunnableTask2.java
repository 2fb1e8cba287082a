/*
 * Runnable that calls b() on the stored jg7; both switch cases make the same call, so kind does
 * not change what run does.
 */
package unnamed;

public final class RunnableTask2 implements Runnable {

    public final jg7 task;
    public final byte kind;

    public RunnableTask2(jg7 task, byte kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        jg7 task = this.task;
        switch (kind) {
        case 0:
            task.b();
            return;
        default:
            task.b();
            return;
        }
    }
}
