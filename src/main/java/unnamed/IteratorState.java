/*
 * Holds a token iterator together with a prefix string, both fixed at construction.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorState {
    public final Iterator tokens;
    public final String prefix;

    public IteratorState(Iterator tokens, String prefix) {
        this.tokens = tokens;
        this.prefix = prefix;
    }
}
