/*
 * Abstract base whose constructor always passes null to the Device constructor.
 */
package unnamed;

public abstract class AbstractRootBase extends Device {
    protected AbstractRootBase() {
        super(null);
    }
}
