package unnamed;

import android.net.Uri;

/** Receives each audio file a MediaStore scan finds, with the key and name of its folder. */
public interface MediaItemCallback {
    void onItem(Long id, String name, Uri uri, String mimeType, String folderKey, String folderName);
}
