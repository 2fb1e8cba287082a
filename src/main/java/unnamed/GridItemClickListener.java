package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;

/**
 * Kind 2: a tap on a thumbnail. In selection mode it flips the item's selection; on a folder it
 * opens the folder's thumbnails; on a photo or video it opens the gallery at that item with the
 * screen's filters and search text.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final byte kind;
    public final ThumbnailActivity activity;

    public GridItemClickListener(ThumbnailActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SnapImage image = activity.getImageAt(position);
        if (image == null) {
            return;
        }
        if (activity._selection) {
            activity._selectionState.setSelected(image, !activity._selectionState.isSelected(image));
            activity.updateCheckmark(position);
            // As ItemClickHandler2's kind 2 (left out): the action mode re-reads the selection.
            if (activity._actionMode != null) {
                activity._actionMode.invalidate();
            }
            return;
        }
        if ("folder".equals(image.get("type"))) {
            Intent intent = new Intent(activity, ThumbnailActivity.class);
            intent.putExtra("account", activity._section.account);
            intent.putExtra("album", new SnapAlbum(image.m_data));
            activity.startActivityForResult(intent, 202);
            return;
        }
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("account", activity._section.account);
        intent.putExtra("album", activity._album);
        intent.putExtra("selection", position);
        intent.putExtra("selectedImage", (String) image.get("id"));
        intent.putExtra("filter", activity._mediaFilter > 0 ? 1 : 0);
        intent.putExtra("mediaFilter", (int) activity._mediaTypeFilter);
        intent.putExtra("tagFilter", activity._tagFilter);
        ListAdapter adapter = activity._gridView.getAdapter();
        if (adapter instanceof ThumbnailAdapter) {
            intent.putExtra("search", ((ThumbnailAdapter) adapter).filterText);
        } else if (adapter instanceof ImageGridAdapter) {
            intent.putExtra("search", ((ImageGridAdapter) adapter).filterText);
        }
        activity.startActivityForResult(intent, 202);
    }
}
