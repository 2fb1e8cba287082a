package unnamed;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * A face found in a picture (FaceExtractor): its bounds and its landmark points by type, in
 * picture pixels. Ken Burns and crop-to-fill centre on it.
 */
public final class FaceDetectResult {
    public final Rect boundingBox;
    public final SparseArray landmarks;

    public FaceDetectResult(Rect boundingBox, SparseArray landmarks) {
        this.boundingBox = boundingBox;
        this.landmarks = landmarks;
    }
}
