/*
 * Extends LongAdapterFactory with a single accessor for an untyped value.
 */
package unnamed;

public interface ValueProvider3
extends LongAdapterFactory {
    public Object getValue();
}
