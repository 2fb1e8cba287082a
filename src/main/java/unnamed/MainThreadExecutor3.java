/*
 * Executor whose behaviour is fixed by mode. Mode 0 hands each runnable to the executor reached
 * through wr.G(); any other value runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class MainThreadExecutor3 implements Executor {
    public final byte mode;

    public MainThreadExecutor3(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                wr.G().g.h.execute(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
