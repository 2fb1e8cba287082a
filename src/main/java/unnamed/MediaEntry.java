package unnamed;

import android.net.Uri;

/** One media store row of a folder being moved: its uri, file path, name and relative path. */
public final class MediaEntry {
    public final Uri uri;
    public final String dataPath;
    public final String displayName;
    public final String relativePath;

    public MediaEntry(Uri uri, String dataPath, String displayName, String relativePath) {
        this.uri = uri;
        this.dataPath = dataPath;
        this.displayName = displayName;
        this.relativePath = relativePath;
    }
}
