/*
 * A marker subtype of ClosableResource that declares no members of its own.
 */
package unnamed;

public interface Closable extends ClosableResource {}
