/*
 * Holds one shared constant: the default color, set to the unspecified color value.
 */
package unnamed;

public abstract class DefaultColorHolder {
    public static final long defaultColor = ColorValue.UNSPECIFIED;
}
