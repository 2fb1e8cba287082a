/*
 * Thin VisibilityModeBase subclass that forwards its string and byte to the base constructor.
 */
package unnamed;

public final class ControlVisibilityMode extends VisibilityModeBase {
    public ControlVisibilityMode(String str, byte b) {
        super(str, b);
    }
}
