package unnamed;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * Actions on an album of the album list's context menu.
 */
public final class AlbumOperations {
    private AlbumOperations() {
    }

    /**
     * "View": opens the album (as an album when asAlbum, else as a folder) under its id and remote
     * id, as a tap on it would.
     */
    public static void performAction(SelectAlbumActivity activity, ImageRepository session, boolean asAlbum, String id, String remoteId, SnapImage item) {
        SnapImage target = item;
        if (asAlbum && !(item instanceof SnapAlbum)) {
            target = item.toAlbum();
        }
        target.setValue(id, "id");
        target.setValue(remoteId, "remoteId");
        activity.onImageClicked(activity.getListView(), target);
    }
}
