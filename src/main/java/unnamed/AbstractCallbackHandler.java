/*
 * Abstract base for CallbackContract implementations; it adds no members of its own.
 */
package unnamed;

public abstract class AbstractCallbackHandler implements CallbackContract {}
