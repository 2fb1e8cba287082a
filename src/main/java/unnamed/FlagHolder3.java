/*
 * Holds one toggle state in a value holder that starts as false.
 */
package unnamed;

public final class FlagHolder3 implements Toggleable {
    public final ValueHolder enabled = StateFactory.create(Boolean.FALSE);
}
