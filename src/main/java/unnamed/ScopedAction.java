/*
 * An ActionBase built on a GeneratedMessageBase host; it adds no behaviour.
 */
package unnamed;

public final class ScopedAction extends ActionBase {
    public ScopedAction(GeneratedMessageBase host) {
        super(host);
    }
}
