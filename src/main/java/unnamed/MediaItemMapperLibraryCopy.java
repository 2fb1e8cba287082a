/*
 * Merges the sets a map holds under the given keys. With no starting set, null or empty keys give
 * null, one key gives the map's own set and several keys fill a new one; a starting set receives
 * each key's set and is returned.
 */
package unnamed;

import java.util.Map;

/**
 * Library copy: a merge of keyed sets that R8 had placed in MediaItemMapper. Nothing in the app
 * calls it.
 */
public abstract class MediaItemMapperLibraryCopy {
    public static ItemSet mergeFromKeys(ItemSet mediaItems, String[] strArr, Map map) {
        int length;
        if (mediaItems == null) {
            if (strArr == null) {
                return null;
            }
            if (strArr.length == 1) {
                // The stored set itself is returned, so a later call that passes it back in adds
                // into the map's entry.
                mediaItems = (ItemSet) map.get(strArr[0]);
            } else {
                if (strArr.length <= 1) {
                    return mediaItems;
                }
                mediaItems = new ItemSet();
                length = strArr.length;
                for (int i = 0; i < length; i++) {
                    mediaItems.add((ItemSet) map.get(strArr[i]));
                }
            }
        } else if (strArr == null || strArr.length != 1) {
            if (strArr != null && strArr.length > 1) {
                length = strArr.length;
                for (int i = 0; i < length; i++) {
                    mediaItems.add((ItemSet) map.get(strArr[i]));
                }
            }
        } else {
            mediaItems.add((ItemSet) map.get(strArr[0]));
        }
        return mediaItems;
    }

}
