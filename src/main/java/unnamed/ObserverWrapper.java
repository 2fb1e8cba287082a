/*
 * DidlObject subclass that only passes its Node2 to super.
 */
package unnamed;

public class ObserverWrapper extends DidlObject {
    public ObserverWrapper(Node2 observer) {
        super(observer);
    }
}
