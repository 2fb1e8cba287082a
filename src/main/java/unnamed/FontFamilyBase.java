/*
 * Abstract FontFamilies subtype that adds no members of its own.
 */
package unnamed;

public abstract class FontFamilyBase extends FontFamilies {
}
