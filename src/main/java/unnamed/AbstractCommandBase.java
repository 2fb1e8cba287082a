/*
 * Abstract class that adds no members of its own to FontFamilies.
 */
package unnamed;

public abstract class AbstractCommandBase extends FontFamilies {}
