/*
 * Copies itself field by field with Object.clone; a refused clone goes to Dispatcher3.wrapRuntime
 * and yields null.
 */
package unnamed;

public final class CopyableValue implements Cloneable {
    @Override
    public final CopyableValue clone() {
        try {
            return (CopyableValue) super.clone();
        } catch (CloneNotSupportedException e) {
            Dispatcher3.wrapRuntime(e);
            return null;
        }
    }
}
