/*
 * Function reference that writes the node's local-to-screen transform into a matrix passed in.
 * invoke reads the node's current coordinates and only transforms when they exist and are
 * attached; otherwise the matrix is left untouched. Either way it returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocalToScreenReference extends BoundFunctionBase implements Function1 {
    public final TextInputNode node;

    public LocalToScreenReference(TextInputNode node) {
        super(1, InputSessionHelpers.class, "localToScreen", "startInput$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter$LegacyPlatformTextInputNode;[F)V", 0);
        this.node = node;
    }

    @Override
    public final Object invoke(Object p1) {
        float[] matrix = ((MatrixValues) p1).values;
        Coordinates coordinates = (Coordinates) this.node.coordinatesState.getValue();
        if (coordinates != null) {
            if (!coordinates.isAttached()) {
                coordinates = null;
            }
            if (coordinates != null) {
                coordinates.transformToScreen(matrix);
            }
        }
        return Unit.INSTANCE;
    }
}
