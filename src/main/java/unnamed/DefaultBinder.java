/*
 * Adds nothing to ToggleNode; its constructor passes both arguments on unchanged.
 */
package unnamed;

public final class DefaultBinder extends ToggleNode {

    public DefaultBinder(final NodeOwner vengo, final NodeTarget vehicle) {
        super(vengo, vehicle);
    }

}
