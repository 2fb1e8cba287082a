package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one album list row, kept in the row's tag by AlbumGridAdapter. isThumbnail tells a
 * grid cell (icon, video marker, caption, check overlay) from a list row (icon, check box, title,
 * date, size); both have the status view layered over the icon.
 */
public final class AlbumViewHolder2 {
    public boolean isThumbnail;
    public ImageView icon;
    public ImageView videoMarker;
    public TextView caption;
    public ImageView checkOverlay;
    public ImageView statusView;
    public CheckBox checkBox;
    public TextView title;
    public TextView date;
    public TextView size;
}
