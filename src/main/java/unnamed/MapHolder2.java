/*
 * Wraps a single HashMap. Kind 1 uses HashMap's default initial capacity, and any other kind
 * requests a capacity of 10.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder2 {

    public final HashMap map;

    public MapHolder2(byte kind) {
        switch (kind) {
            case 1:
                this.map = new HashMap();
                return;
            default:
                this.map = new HashMap(10);
                return;
        }
    }
}
