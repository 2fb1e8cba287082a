/*
 * Loads one image into an ImageView as a background task. On the main thread, the constructor
 * clears the view and shows either a placeholder resource or a dark solid colour. It then creates
 * the SlideImageLoadTask that does the loading. doInBackground fetches the bitmap through that
 * task and may rescale it to the view's larger side, and onResult hands the bitmap back to the
 * same task for display. Two flags captured at construction decide when rescaling is skipped.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

public final class ImageLoadingView extends BackgroundTask {
    public final boolean isAlbumPlaceholder;
    public final boolean isCenterCrop;
    public SlideImageLoadTask loader = null;

    public ImageLoadingView(final Activity activity, final ImageRepository images, ImageView imageView, final SnapAlbum album, SnapImage snapImage, String assetType, int position, boolean includeLoadAdapter) {
        // True only for the "album" asset type when MediaHelper reports the image's m_data as a
        // local album.
        this.isAlbumPlaceholder = "album".equals(assetType) && MediaHelper.isLocalAlbum(snapImage.m_data);
        this.isCenterCrop = imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP;
        // The view is changed only on the main thread; off it the view is left as it is and only
        // the loader is created.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.VISIBLE);
            if (includeLoadAdapter) {
                // placeholder image resource
                imageView.setImageResource(R.drawable.loading_placeholder);
            } else {
                // The colour is chosen by the view's hash code mod 3, with a separate palette for
                // TV or tablet devices; a negative hash gives -1 or -2, which matches no branch
                // and leaves the cleared view without a drawable.
                int printStream = imageView.hashCode() % 3;
                if (!MultiModeHelper.isTvOrTablet(activity)) {
                    if (printStream != 0) {
                        if (printStream != 1) {
                            if (printStream == 2) {
                                imageView.setImageDrawable(new ColorDrawable(0xFF0A0A0A));
                            }
                        } else {
                            imageView.setImageDrawable(new ColorDrawable(0xFF0D0D0D));
                        }
                    } else {
                        imageView.setImageDrawable(new ColorDrawable(0xFF000000));
                    }
                } else if (printStream != 0) {
                    if (printStream != 1) {
                        if (printStream == 2) {
                            imageView.setImageDrawable(new ColorDrawable(0xFF1F1F1F));
                        }
                    } else {
                        imageView.setImageDrawable(new ColorDrawable(0xFF131313));
                    }
                } else {
                    imageView.setImageDrawable(new ColorDrawable(0xFF000000));
                }
            }
        }
        this.loader = new SlideImageLoadTask(this, activity, images, imageView, album, snapImage, assetType, position);
        // The holder's container is made visible only on the main thread, for "video" images, and
        // only when the view's tag holds a holder with a non-null container.
        if (Looper.myLooper() == Looper.getMainLooper() && "video".equals(snapImage.get("type"))) {
            ListItemViewHolder holder = (ListItemViewHolder)imageView.getTag();
            if (holder != null && holder.container != null) {
                holder.container.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final Object doInBackground() {
        SlideImageLoadTask task = loader;
        Bitmap bitmap = task.loadBitmap();
        View imageView = task.imageView;
        // Rescaling is skipped for CENTER_CROP views and for local album images whose bitmap is
        // square; every other case may scale.
        if (!isCenterCrop && (!isAlbumPlaceholder || (bitmap == null) || (bitmap.getWidth() != bitmap.getHeight()))) {
            // Scaling also needs API level 26 or later and a view with a positive size; for
            // example, a 300 by 200 view passes 300 as the target.
            if (Build.VERSION.SDK_INT >= 26 && imageView != null) {
                int max = Math.max(imageView.getWidth(), imageView.getHeight());
                if (max > 0) {
                    return BitmapUtils.scaleToSquare(bitmap, max);
                }
            }
        }
        return bitmap;
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast back to Bitmap, so doInBackground must return a Bitmap or null.
        loader.showResult((Bitmap) result);
    }
}
