package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.List;

/**
 * The thumbnail grid's adapter: square cells of the column width, thumbnails loaded at that
 * size, and a small play mark over videos.
 */
public final class ThumbnailImageAdapter extends ImageGridAdapter {
    public final int thumbnailSize;

    public ThumbnailImageAdapter(Activity activity, ImageRepository operations, SnapAlbum album, List list, int thumbnailSize) {
        super(activity, operations, album, list, "thumbnail");
        this.thumbnailSize = thumbnailSize;
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        return new AbsListView.LayoutParams(thumbnailSize, thumbnailSize);
    }

    /** Marked as ThumbnailAdapter marks: once the index is loaded, the ids in the grid's favorite set. */
    @Override
    public final boolean isMarked(String imageIdentifier) {
        ThumbnailActivity thumbnails = (ThumbnailActivity) activity;
        return thumbnails._indexLoaded && thumbnails._gridState.contains(imageIdentifier);
    }

    @Override
    public final View createVideoOverlay(SnapImage image) {
        ImageView mark = new ImageView(activity);
        int size = Math.max(1, thumbnailSize / 4);
        mark.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        mark.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mark.setImageResource(R.drawable.ic_action_play);
        return mark;
    }
}
