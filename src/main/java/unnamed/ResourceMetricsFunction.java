/*
 * Function reference that starts a drag and drop from its ComposeRootView receiver. The drag
 * shadow is sized by the packed size and drawn by the given block, using the view's density and
 * font scale.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ResourceMetricsFunction extends FunctionReferenceImpl implements Function3 {

    @Override
    public final Object invoke(Object target, Object size, Object drawBlock) {
        // Only a null first argument starts a drag; any other value goes to ErrorHelper.fail and
        // the call returns null.
        if (target == null) {
            long packedSize = ((PackedSize) size).packedValue;
            Function1 function1 = (Function1) drawBlock;
            View view = (ComposeRootView) this.receiver;
            Resources resources = view.getContext().getResources();
            float density = resources.getDisplayMetrics().density;
            float fontScale = resources.getConfiguration().fontScale;
            // Density and font scale are read from the view's current resources, so the shadow
            // follows the display and the font size settings in effect.
            DensityImpl densityImpl = new DensityImpl(density, fontScale);
            ComposeDragShadow shadow = new ComposeDragShadow(densityImpl, packedSize, function1);
            // Starting the drag needs API 24; below that level the call throws instead of
            // returning.
            if (Build.VERSION.SDK_INT < 24) {
                throw null;
            }
            return DragAndDropApi24.INSTANCE.startDragAndDrop(view, null, shadow);
        }
        ErrorHelper.fail();
        return null;
    }

    protected ResourceMetricsFunction() {
        super(0, null, null, null, 0);
    }
}
