/*
 * List adapter that shows the upload items of an UploadingActivity, one row per UploadData in the
 * shared list. getView reuses or inflates a row and fills its label and thumbnail from per-Uri
 * caches, loading them on a miss. It then sets the status controls from the item's m_status, and
 * sets the caption, keywords and size text. Video thumbnails get a play icon drawn over them. On
 * each bind the row also puts a new UploadStatusListener under the item's URL in the sync
 * service's upload map.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.UploadingActivity;
import com.bravazo.skyfolio.adapters.UploadDataListAdapter;
import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class UploadingAdapter extends UploadDataListAdapter {
    public UploadingActivity activity = null;
    public ArrayList uploads = null;
    /**
     * Maps each Uri to its display name; it is filled on first use in getView and is not cleared
     * by this class.
     */
    public final HashMap labelCache;
    /**
     * Maps each position to a soft reference to the row view last bound there, so that view's tag
     * can be cleared before the same position is bound again.
     */
    public final HashMap viewRefs = new HashMap();

    /**
     * Maps each Uri to a soft reference to its thumbnail; the garbage collector may clear an
     * entry, which makes the next getView load the bitmap again.
     */
    public final HashMap bitmapCache = new HashMap();

    public UploadingAdapter(UploadingActivity uploadingActivity, ArrayList arrayList) {
        // The same list object is kept in uploads, which getCount, getItem and getView read
        // directly.
        super(uploadingActivity.hostActivity(), arrayList);
        this.labelCache = new HashMap();
        this.activity = uploadingActivity;
        this.uploads = arrayList;
    }

    @Override
    public final int getCount() {
        return this.uploads.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.uploads.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the hash of the URL string, so items with equal URLs share an id and
        // distinct URLs can collide.
        return ((UploadData) this.uploads.get(position)).m_url.hashCode();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        UploadData uploadData = (UploadData) this.uploads.get(i);
        Integer position = Integer.valueOf(i);
        HashMap views = this.viewRefs;
        SoftReference softReference = (SoftReference) views.get(position);
        // Clears the tag of the view previously bound to this position before the tag is set on
        // the current row.
        if (softReference != null && softReference.get() != null) {
            ((View) softReference.get()).setTag(null);
        }
        if (itemView == null) {
            // Inflated without a parent; a recycled convertView skips this and keeps its old
            // contents until they are overwritten below.
            itemView = ((LayoutInflater) this.activity.context().getSystemService("layout_inflater")).inflate(R.layout.uploadingitem, (ViewGroup) null);
        }
        itemView.setId(i);
        itemView.setTag(uploadData);
        views.put(Integer.valueOf(i), new SoftReference(itemView));
        ImageView thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail);
        Uri uri = Uri.parse(uploadData.m_url);
        HashMap labels = this.labelCache;
        // The display name is resolved once per Uri and served from labelCache afterwards, even
        // when the Uri is bound at a different position.
        String label = (String) labels.get(uri);
        if (label == null) {
            label = UploadSource.getDisplayName(this.activity.context(), uri);
            labels.put(uri, label);
        }
        ((TextView) itemView.findViewById(R.id.label)).setText(label);
        Bitmap bitmap = null;
        // An entry whose soft reference has been cleared yields null here and falls through to a
        // fresh load.
        SoftReference bitmapRef = (SoftReference) this.bitmapCache.get(uri);
        if (bitmapRef != null) {
            bitmap = (Bitmap) bitmapRef.get();
        }
        try {
            if (bitmap == null) {
                try {
                    // 100 dp converted to pixels, used as both the requested width and the
                    // requested height.
                    int thumbSize = SDKHelper.dipToPixels(this.activity.context(), 100);
                    bitmap = UploadPreviewAdapter.loadUriThumbnail(this.activity.context().getContentResolver(), uri, thumbSize, thumbSize);
                    if (UploadPreviewAdapter.isVideoUri(this.activity.context().getContentResolver(), uri)) {
                        // a file:// uri is looked up in the MediaStore to find its video entry
                        Uri videoUri = uri;
                        if (uri.toString().startsWith("file://")) {
                            Cursor cursor = null;
                            try {
                                ContentResolver contentResolver = this.activity.context().getContentResolver();
                                String[] projection = {"_id"};
                                Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                // Finds the MediaStore video row whose _data column equals the
                                // file path and builds a content uri from its _id, for example
                                // EXTERNAL_CONTENT_URI plus /42; if no row matches or the query
                                // fails, videoUri stays the original file uri.
                                cursor = contentResolver.query(contentUri, projection, "_data=?", new String[]{uri.getPath()}, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    videoUri = ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                                }
                            } catch (Throwable th) {
                                videoUri = uri;
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        // This fallback runs only when the first load returned null and the uri is
                        // a MediaStore video uri, whose last path segment is parsed as the numeric
                        // id.
                        if (bitmap == null && videoUri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                            bitmap = UploadPreviewAdapter.getVideoThumbnail(this.activity.context().getContentResolver(), Long.valueOf(videoUri.getLastPathSegment()));
                        }
                        if (bitmap != null) {
                            // The overlay goes into a new ARGB_8888 bitmap of the same size: first
                            // the thumbnail is drawn at the origin, then the play icon is scaled
                            // into the centered square.
                            Bitmap withPlayIcon = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(withPlayIcon);
                            Bitmap playIcon = BitmapFactory.decodeResource(this.activity.resources(), R.drawable.video_play);
                            // The play icon is drawn into a 36 px square whose x starts at half the
                            // width minus 18 and whose y starts at half the height minus 18. For a
                            // 200 px square bitmap that gives Rect(82, 82, 118, 118).
                            int width = bitmap.getWidth() / 2;
                            int height = bitmap.getHeight() / 2;
                            int start = width - 18;
                            canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
                            canvas.drawBitmap(playIcon, (Rect) null, new Rect(start, height - 18, width + 18, height + 18), new Paint());
                            bitmap = withPlayIcon;
                        } else {
                            // A video row with no thumbnail shows the platform play icon instead.
                            bitmap = BitmapFactory.decodeResource(this.activity.resources(), android.R.drawable.ic_media_play);
                        }
                    } else if (bitmap == null) {
                        // A MediaStore image content uri uses its last path segment as the id for
                        // the thumbnail lookup; any other uri goes through the generic preview
                        // loader at thumbSize.
                        if (uri.toString().startsWith("content:/") && uri.toString().contains("images/media")) {
                            bitmap = UploadPreviewAdapter.getImageThumbnail(this.activity.context().getContentResolver(), Long.valueOf(uri.getLastPathSegment()));
                        } else {
                            bitmap = UploadPreviewAdapter.loadPreviewBitmap(this.activity.context().getContentResolver(), uri, thumbSize, thumbSize);
                        }
                    }
                } catch (Throwable th) {
                    // A failure at any step is only logged; bitmap keeps whatever an earlier step
                    // produced, which may be null.
                    th.printStackTrace();
                }
                if (bitmap != null) {
                    this.activity.getClass();
                    Object lock = ImageRepository.locationLock;
                    // Only non-null results are cached, so a failed load is retried on the next
                    // bind.
                    this.bitmapCache.put(uri, new SoftReference(bitmap));
                    thumbnailView.setImageBitmap(bitmap);
                } else {
                    // Clearing the image stops a recycled row from showing the previous item's
                    // thumbnail.
                    thumbnailView.setImageBitmap((Bitmap) null);
                }
            } else {
                thumbnailView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while building the thumbnail is only logged, and the rest of
            // the row is still filled in.
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        ImageButton actionButton = (ImageButton) itemView.findViewById(R.id.action);
        actionButton.setImageResource(R.drawable.ic_cancel_vector);
        // A new listener is made on every bind so the button acts on this row's UploadData.
        actionButton.setOnClickListener(new ActionClickListener(this, uploadData, (byte) 10));
        TextView captionView = (TextView) itemView.findViewById(R.id.caption);
        captionView.setTextSize(12.0f);
        // 8 is View.GONE and 0 is View.VISIBLE; caption and keywords stay hidden even though their
        // text is set further down.
        captionView.setVisibility(8);
        TextView keywordsView = (TextView) itemView.findViewById(R.id.keywords);
        keywordsView.setTextSize(12.0f);
        keywordsView.setVisibility(8);
        TextView sizeView = (TextView) itemView.findViewById(R.id.size);
        sizeView.setTextSize(11.0f);
        ((ProgressBar) itemView.findViewById(R.id.progress)).setProgress(0);
        if (uploadData.equals(itemView.getTag())) {
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            ImageButton cancelButton = (ImageButton) itemView.findViewById(R.id.action);
            TextView statusView = (TextView) itemView.findViewById(R.id.status);
            ImageView checkView = (ImageView) itemView.findViewById(R.id.check);
            statusView.setTextSize(12.5f);
            // Each status value sets the cancel button, status text, progress bar and check mark
            // together; for example, 2 hides the cancel button and the progress bar, shows the
            // check mark and sets m_progress to 100.
            long status = uploadData.m_status;
            if (status == 2) {
                cancelButton.setVisibility(8);
                statusView.setText(R.string.status_ok);
                progressBar.setVisibility(8);
                uploadData.m_progress = 100;
                uploadData.progressListener = null;
                checkView.setImageResource(R.drawable.ic_check_vector);
                checkView.setVisibility(0);
            } else if (status == -2) {
                cancelButton.setVisibility(8);
                String error = uploadData.m_error;
                // The message prefers the stored error text, then the status_sslerror string when
                // the device is offline, and otherwise a waiting text.
                if (error != null) {
                    statusView.setText(error);
                } else if (!SDKHelper.isOnline(this.activity.hostActivity())) {
                    statusView.setText(R.string.status_sslerror);
                } else {
                    statusView.setText(R.string.upload_status_waiting);
                }
                progressBar.setVisibility(8);
                uploadData.m_progress = 100;
                uploadData.progressListener = null;
                checkView.setVisibility(8);
            } else if (status == -1) {
                cancelButton.setVisibility(0);
                statusView.setText(R.string.status_waiting);
                progressBar.setVisibility(8);
                checkView.setVisibility(8);
            } else if (status == 1) {
                cancelButton.setVisibility(8);
                statusView.setText(R.string.status_uploading);
                // Only this branch sets the activity as the item's progressListener; the 2, -2 and
                // -3 branches clear it, while -1 and unknown values leave it as it was.
                uploadData.progressListener = this.activity;
                progressBar.setVisibility(0);
                progressBar.setProgress(uploadData.m_progress);
                checkView.setVisibility(8);
            } else if (status == -3) {
                cancelButton.setVisibility(8);
                statusView.setText(R.string.upload_status_cancelled);
                progressBar.setVisibility(8);
                uploadData.progressListener = null;
                checkView.setVisibility(8);
            } else {
                cancelButton.setVisibility(0);
                statusView.setText("");
                progressBar.setVisibility(8);
                checkView.setVisibility(8);
            }
        }
        UploadStatusListener listener = new UploadStatusListener(this);
        // A new listener is put under this item's URL in the service's m_uploadMap each time the
        // row is bound.
        this.activity.getSyncBinder().service.m_uploadMap.put(uploadData.m_url, listener);
        String caption = uploadData.m_caption;
        // A null caption or null keywords show placeholder strings instead.
        if (caption != null) {
            captionView.setText(caption);
        } else {
            captionView.setText(R.string.caption_not_set);
        }
        String keywords = uploadData.m_keywords;
        if (keywords != null) {
            keywordsView.setText(keywords);
        } else {
            keywordsView.setText(R.string.keywords_not_set);
        }
        long size = uploadData.m_size;
        // A size of zero or less leaves the size text empty; otherwise AppUtils.formatByteSize
        // formats it.
        if (size > 0) {
            sizeView.setText(AppUtils.formatByteSize(size));
        } else {
            sizeView.setText("");
        }
        return itemView;
    }
}
