package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.List;

/**
 * Library copies R8 had merged into FaceExtractor, which no app code calls: a Compose state holder
 * (mutableStateOf(Unit) with its policy) and its reset. Moved here from FaceExtractor; this copy
 * stays out of the build.
 */
final class FaceExtractorLibraryCopy {
    public static ValueHolder newDetectorSink() {
        LockScreenState policy = LockScreenState.DEFAULT_STATE;
        return new MutableValueHolder(UnitValue.INSTANCE, policy);
    }


    public static final void clearState(ValueHolder state) {
        state.setValue(UnitValue.INSTANCE);
    }
}
