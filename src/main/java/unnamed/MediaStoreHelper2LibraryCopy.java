package unnamed;

import android.graphics.Outline;

/**
 * Library copy (Compose's outline of a path shape, R8-merged into MediaStoreHelper2): no app code
 * calls it; it stays left out of the build.
 */
public abstract class MediaStoreHelper2LibraryCopy {
    /**
     * Only PathShape carries an android.graphics.Path. Any other shape is reported as unsupported.
     */
    public static final void setOutlinePath(Outline outline, GraphicsPath shape) {
        if (shape instanceof PathShape) {
            outline.setPath(((PathShape) shape).internalPath);
            return;
        }
        Dispatcher3.throwUnsupported("Unable to obtain android.graphics.Path");
    }
}
