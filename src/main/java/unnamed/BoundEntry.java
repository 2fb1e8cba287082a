package unnamed;

import android.widget.BaseAdapter;

/**
 * One row of the photo search grid: the search row (index row, parent album, image) and the
 * group adapter that draws it, at its position there.
 */
public final class BoundEntry {
    public PhotoIndexRow index;
    public final Object parentAlbum;
    public final Object image;
    public final BaseAdapter adapter;
    public final int position;

    public BoundEntry(PhotoIndexRow index, Object parentAlbum, Object image, BaseAdapter adapter, int position) {
        this.index = index;
        this.parentAlbum = parentAlbum;
        this.image = image;
        this.adapter = adapter;
        this.position = position;
    }
}
