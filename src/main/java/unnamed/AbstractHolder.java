/*
 * Abstract type joining AbstractBackend with Holder; adds no members.
 */
package unnamed;

public abstract class AbstractHolder extends AbstractBackend implements Holder {
}
