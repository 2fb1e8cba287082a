package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kind 3: one load of the music folder browser on its loader pool; the load gets its sequence
 * number so its result can be told from a newer load's.
 */
public final class LoadTask implements Runnable {
    public final Function1 load;
    public final long sequence;
    public final byte kind;

    public LoadTask(Function1 load, long sequence, byte kind) {
        this.load = load;
        this.sequence = sequence;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            load.invoke(sequence);
        }
    }
}
