/*
 * Thread-local whose first value per thread depends on mode: 0 gives a CounterState at count 0, 1
 * gives a boxed 0L, and other modes create a disabled, empty ThreadRecord registered for the
 * current thread.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ByteThreadLocal extends ThreadLocal {
    public final byte mode;

    public ByteThreadLocal(byte b) {
        this.mode = b;
    }

    @Override
    public final Object initialValue() {
        switch(this.mode) {
            case 0: {
                CounterState counterState = new CounterState();
                counterState.count = 0;
                return counterState;
            }
            case 1: {
                return 0L;
            }
            default: {
                IntCompare.check(Thread.currentThread());
                ThreadRecord record = new ThreadRecord();
                record.enabled = false;
                record.payload = null;
                Thread thread = Thread.currentThread();
                WeakHashMap weakHashMap = ThreadRecords.byThread;
                // The map is shared by all threads, so the write locks on it; its weak keys let an
                // entry go once its thread is collected.
                synchronized(weakHashMap) {
                    weakHashMap.put(thread, record);
                }
                return record;
            }
        }
    }
}
