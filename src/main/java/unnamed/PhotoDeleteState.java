package unnamed;

import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * The local photo whose delete waits for the user's consent (request code 781). It stays set
 * after a delete that did not go through, and resume deletes it again once the user allowed it.
 */
public final class PhotoDeleteState {
    public static SnapImage pendingImage;

    private PhotoDeleteState() {
    }

    public static boolean hasPending() {
        return pendingImage != null;
    }

    public static void resume(BaseActivity activity, ImageRepository repository) {
        SnapImage image = pendingImage;
        if (image == null) {
            return;
        }
        AlbumImportTask task = new AlbumImportTask();
        task.activity = activity;
        task.repository = repository;
        task.images = ImageOperations.single(image);
        task.start();
    }
}
