/*
 * Immutable holder pairing a PossibleObstacle with a CoroutineJob; neither field is checked for
 * null.
 */
package unnamed;

public final class ValuePair {
    public final PossibleObstacle first;
    public final CoroutineJob second;

    public ValuePair(PossibleObstacle possibleObstacle, CoroutineJob cameraController) {
        this.first = possibleObstacle;
        this.second = cameraController;
    }
}
