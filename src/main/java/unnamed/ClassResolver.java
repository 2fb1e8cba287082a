/*
 * Looks up a class's MessageInfo and reports whether a class is registered.
 */
package unnamed;

public interface ClassResolver {
    public abstract MessageInfo lookup(Class cls);

    public abstract boolean isRegistered(Class cls);
}
