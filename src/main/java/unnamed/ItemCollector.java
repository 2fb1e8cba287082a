package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the results of a music scan. Kind 0: the tracks lying in the chosen folders (a set of
 * folder keys) go into a list. Kind 1: counts the tracks of each folder and keeps its name.
 */
public final class ItemCollector implements MediaItemCallback {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ItemCollector(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onItem(Long id, String name, Uri uri, String mimeType, String folderKey, String folderName) {
        if (this.kind == 0) {
            if (((Set) this.first).contains(folderKey)) {
                ((List) this.second).add(new BackgroundTrack(String.valueOf(id), name, "local", uri, null));
            }
            return;
        }
        Map<String, Integer> counts = (Map<String, Integer>) this.first;
        Integer count = counts.get(folderKey);
        counts.put(folderKey, count == null ? 1 : count + 1);
        ((Map<String, String>) this.second).put(folderKey, folderName);
    }
}
