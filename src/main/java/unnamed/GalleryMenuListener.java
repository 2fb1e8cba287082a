package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

/** The photo popup of GalleryClickListener: each chosen item goes to the gallery's menu handling. */
public final class GalleryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final GalleryClickListener listener;

    public GalleryMenuListener(GalleryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        this.listener.activity.handleMenuItem(item.getItemId());
        return true;
    }
}
