/*
 * Wraps an AtomicInteger that starts at zero; both flag branches give the same initial value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {
    public final AtomicInteger counter;

    public AtomicCounter(byte flag) {
        switch (flag) {
            case 1:
                counter = new AtomicInteger();
                break;
            default:
                counter = new AtomicInteger(0);
        }
    }
}
