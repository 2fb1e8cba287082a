/*
 * Supplier interface whose single method, provide, returns a Source.
 */
package unnamed;

public interface Provider4 {
    Source provide();
}
