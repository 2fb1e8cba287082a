package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * The gallery pager's items as values (GalleryPagerAdapter.buildItems): one copy of each image's
 * values, in page order. Two items are equal when all their values are, so an item that changed
 * between two loads of the album no longer equals its old copy; an item keeps its place across
 * loads through its id (mapPosition).
 */
public final class MediaItemList {
    public final ArrayList items;

    public MediaItemList(ArrayList items) {
        this.items = items;
    }

    /**
     * The position in this list of the item that stood at oldPosition in old, found by its id;
     * -1 when old has no such position or this list no longer holds that id.
     */
    public final int mapPosition(MediaItemList old, int oldPosition) {
        if (old == null || oldPosition < 0 || oldPosition >= old.items.size()) {
            return -1;
        }
        Object id = ((Map) old.items.get(oldPosition)).get("id");
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(((Map) items.get(i)).get("id"))) {
                return i;
            }
        }
        return -1;
    }
}
