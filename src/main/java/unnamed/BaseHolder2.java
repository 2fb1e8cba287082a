/*
 * Abstract ConstructorHolder subtype that adds no members of its own.
 */
package unnamed;

public abstract class BaseHolder2 extends ConstructorHolder {}
