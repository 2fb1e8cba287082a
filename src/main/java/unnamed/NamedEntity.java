/*
 * Declares an ObjectFactory that also reports a name string.
 */
package unnamed;

public interface NamedEntity extends ObjectFactory {
    public abstract String getName();
}
