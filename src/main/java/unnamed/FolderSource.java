package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Where the photo-index backfill reads stored listings: the root items of a source type, and the
 * stored listing of one folder (null when there is none).
 */
public interface FolderSource {
    ArrayList loadSourceItems(int source);

    FolderSnapshot fetchFolder(HashMap folder);
}
