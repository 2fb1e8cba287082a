/*
 * A closeable registration with MetadataScanner that carries a Function1 config. compareAndSet
 * lets only the first close through. That call removes this handle from MetadataScanner.listeners,
 * lowers the gate count and submits a TaskRunner3 to the scanner's executor.
 */
package unnamed;

import com.bravazo.sharedlibrary.MetadataScanner;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.functions.Function1;

public final class SharedLibraryHandle implements AutoCloseable {
    public final Function1 config;
    public final AtomicBoolean open;

    @Override
    public final void close() {
        if (!this.open.compareAndSet(true, false)) {
        } else {
            MetadataScanner.listeners.remove(this);
            LoadFormat gate = MetadataScanner.gate;
            synchronized (gate) {
                int n = gate.count;
                // The count is decremented while holding the gate's lock and never goes below
                // zero.
                if (n > 0) {
                    gate.count = n - 1;
                }
            }
            TaskRunner3 task = new TaskRunner3((byte) 6);
            MetadataScanner.executor.execute(task);
        }
    }

    public SharedLibraryHandle(Function1 config) {
        super();
        this.config = config;
        boolean z = true;
        this.open = new AtomicBoolean(z);
    }
}
