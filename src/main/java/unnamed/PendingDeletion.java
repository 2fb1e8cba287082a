package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One run of LocalMediaDeleter (also called a delete request): the MediaStore uris to delete, the
 * device folders and items they came from, how far the run has got, and whether anything is gone
 * yet. isFolder marks a run that deletes the folder the screen shows, so the screen closes when
 * it ends.
 */
public final class PendingDeletion {
    public final List<Uri> uris;
    public final ArrayList folders;
    public final ArrayList items;
    public final boolean isFolder;
    /** The first uri not yet deleted or asked for. */
    public int nextIndex;
    /** True once at least one uri was deleted. */
    public boolean changed;

    public PendingDeletion(List<Uri> uris, ArrayList folders, ArrayList items, boolean isFolder) {
        this.uris = uris;
        this.folders = folders;
        this.items = items;
        this.isFolder = isFolder;
    }
}
