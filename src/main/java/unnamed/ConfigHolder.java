/*
 * Exposes one shared default ColorSpec, built on Palette.STANDARD with its flag false.
 */
package unnamed;

public abstract class ConfigHolder {
    public static final ColorSpec DEFAULT = new ColorSpec(210148896, Palette.STANDARD, false);
}
