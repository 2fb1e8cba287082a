/*
 * Holds a mutable list of items plus running totals of bytes sent and received, both starting at
 * zero.
 */
package unnamed;

import java.util.ArrayList;

public final class TrafficCounter {
    public final ArrayList items;
    public long bytesSent;
    public long bytesReceived;

    public TrafficCounter() {
        items = new ArrayList();
        bytesSent = 0L;
        bytesReceived = 0L;
    }
}
