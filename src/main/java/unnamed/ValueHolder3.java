/*
 * Keyed item that also exposes an ordinal and a value.
 */
package unnamed;

public interface ValueHolder3 extends Keyed {
    int getOrdinal();

    Object getValue();
}
