/*
 * Backs a list of items queued for upload, with one row per URI showing a thumbnail, a display
 * name and a byte size. The constructor loads the albums that can take uploads from the
 * repository. It then gives each URI an UploadData that points at the saved album, or at the first
 * album, and records the item's length; addItem does the same for items added later. getView finds
 * a thumbnail through a chain of loaders, from the platform thumbnail call through MediaStore
 * lookups to a scaled decode, and caches bitmaps and titles per URI. getUploadData returns the
 * collected UploadData in list order.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.FileDescriptor;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class UploadPreviewAdapter extends BaseAdapter {
    public Activity activity = null;
    /**
     * Albums an upload can target. It stays null when the constructor gets no repository with an
     * account, and it is empty when loading fails.
     */
    public SnapAlbum[] albums = null;
    /**
     * UploadData for each queued item, keyed by the same Parcelable objects held in uploadUris;
     * getView looks it up by the Uri at a position.
     */
    public HashMap uploadDataMap;

    /**
     * Holds the caller's list object itself, so addItem's appends show up in the list that was
     * passed in.
     */
    public ArrayList uploadUris = null;
    /**
     * Maps each Uri to a SoftReference of its thumbnail, so the collector can drop bitmaps under
     * memory pressure and getView then rebuilds them.
     */
    public final HashMap bitmapCache = new HashMap();
    /**
     * Maps each Uri to its display name, filled on the first getView so UploadSource is asked once
     * per item.
     */
    public final HashMap titleCache = new HashMap();

    /**
     * All work after storing the arguments runs only when the repository has an account; otherwise
     * albums and uploadDataMap stay null.
     */
    public UploadPreviewAdapter(Activity hostActivity, ImageRepository repository, ArrayList uris) {
        this.activity = hostActivity;
        this.uploadUris = uris;
        this.uploadDataMap = null;
        if (repository != null && repository.account != null) {
            try {
                // filterAlbums runs first, then the loop keeps only albums that are neither
                // special nor read-only.
                SnapAlbum[] allAlbums = ImageRepository.filterAlbums(repository.loadAlbums(this.activity, false, true, 0));
                this.albums = allAlbums;
                ArrayList targetAlbums = new ArrayList();

                for (SnapAlbum album : allAlbums) {
                    if (!ExploreFolderOps.isSpecialAlbum(album) && !album.isReadOnly()) {
                        targetAlbums.add(album);
                    }
                }

                this.albums = new SnapAlbum[targetAlbums.size()];
                targetAlbums.toArray(this.albums);
            } catch (UserException e) {
                // A UserException shows its text resource, with the long duration when
                // Constants.longMessages is set, and leaves an empty album list; any other failure
                // is only logged.
                Constants.showMessage(e.getTextResId(), Constants.longMessages ? 1 : 0, this.activity);
                this.albums = new SnapAlbum[0];
            } catch (Throwable e) {
                AppLog.logError("", e);
                this.albums = new SnapAlbum[0];
            }

            if (this.uploadDataMap == null) {
                this.uploadDataMap = new HashMap();
                // Preference keys end with the current user's name; with no user the suffix is
                // empty, so the bare keys are read.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
                String user = prefs.getString("currentUser", null);
                if (user == null) {
                    user = "";
                }

                String albumId = prefs.getString("UploadGallery" + user, null);
                String remoteId = prefs.getString("UploadGalleryRemoteId" + user, null);
                String albumTitle;
                // Both branches read the saved title and differ only in the fallback used when
                // none is stored: the decoded album id when the saved title id matches, "/"
                // otherwise. With no saved album the title is empty.
                if (albumId != null) {
                    String titleId = prefs.getString("UploadGalleryTitleId" + user, "");
                    if (titleId.equals(albumId)) {
                        albumTitle = prefs.getString("UploadGalleryTitle" + user, Uri.decode(albumId));
                    } else {
                        albumTitle = prefs.getString("UploadGalleryTitle" + user, "/");
                    }
                } else {
                    albumTitle = "";
                }

                // Without a saved target, default to the first available album
                String uploadLocation = null;
                // uploadLocation is set only here, so items that use a saved album carry a null
                // location.
                if (albumId == null && this.albums.length > 0) {
                    albumId = (String) this.albums[0].m_data.get("id");
                    albumTitle = (String) this.albums[0].m_data.get("title");
                    uploadLocation = (String) this.albums[0].m_data.get("upload_location");
                }

                Iterator iterator = this.uploadUris.iterator();

                // Each item gets its own UploadData; m_url is the item's string form, which the
                // size lookup below parses back into a Uri.
                while (iterator.hasNext()) {
                    Parcelable item = (Parcelable) iterator.next();
                    UploadData data = new UploadData();
                    this.uploadDataMap.put(item, data);
                    data.m_url = item.toString();
                    data.m_album = albumId;
                    data.m_albumTitle = albumTitle;
                    data.m_uploadLocation = uploadLocation;
                    data.m_remoteId = remoteId;

                    try {
                        // The length comes from an asset descriptor opened read-only. A failure is
                        // logged and leaves m_size as UploadData set it, and getView shows a size
                        // only when it is above zero.
                        AssetFileDescriptor descriptor = this.activity.getContentResolver().openAssetFileDescriptor(Uri.parse(data.m_url), "r");
                        if (descriptor != null) {
                            data.m_size = descriptor.getLength();
                            descriptor.close();
                        }
                    } catch (Throwable e) {
                        AppLog.logError("Exception", e);
                    }
                }
            }

        }
    }

    /**
     * Returns null for null or empty input, or when no extension is found. The extension is
     * lowercased in a fixed locale, so "IMG.JPG" looks up "jpg" whatever the device language is.
     */
    public static String getMimeTypeFromUrl(String url) {
        if (url != null && url.length() != 0) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(url));
            if (extension != null && extension.length() != 0) {
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
            }
        }

        return null;
    }

    /**
     * Asks MediaStore for the image thumbnail of the given row id. When that is null, the same id
     * is tried as a video thumbnail, which is returned without rotation.
     */
    public static Bitmap getImageThumbnail(ContentResolver resolver, long id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(resolver, id, 1, options);
        if (thumbnail == null) {
            return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, 1, options);
        } else {
            int orientation = 0;
            // The orientation column is used only when exactly one row comes back; any other count
            // leaves 0, meaning no rotation.
            Cursor cursor = resolver.query(Uri.parse("content://media/external/images/media/" + id), new String[]{"orientation"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() == 1) {
                        cursor.moveToFirst();
                        orientation = cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }

            // A nonzero value such as 90 rotates the thumbnail by that many degrees into a new,
            // filtered bitmap.
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) orientation);
                return Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
            } else {
                return thumbnail;
            }
        }
    }

    /**
     * Opens uri read-only, decodes it scaled to the bounds and returns it turned upright. It
     * returns null when there is no descriptor or anything throws, and the inner finally closes
     * the descriptor.
     */
    public static Bitmap loadPreviewBitmap(ContentResolver resolver, Uri uri, int maxWidth, int maxHeight) {
        try {
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
            if (descriptor == null) {
                return null;
            } else {
                try {
                    String path = null;
                    int rotation = 0;
                    // For file URIs the path goes to decodeScaledBitmap, which reads Exif from it
                    // and rotates there; rotation stays 0 here, so no image is rotated twice.
                    if ("file".equalsIgnoreCase(uri.getScheme())) {
                        path = uri.getPath();
                    }

                    // Content URIs have no path, so the Exif orientation is read from the descriptor
                    if (path == null) {
                        FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                        // Exif is read from a descriptor only on API 24 and later, so older
                        // versions give content URIs no rotation. Orientations 6, 3 and 8 become
                        // 90, 180 and 270 degrees; 1 and any other value leave 0.
                        if (Build.VERSION.SDK_INT >= 24) {
                            try {
                                int orientation = PlatformCompat.createExifInterface(fileDescriptor).getAttributeInt("Orientation", 1);
                                if (orientation == 6) {
                                    rotation = 90;
                                } else if (orientation == 3) {
                                    rotation = 180;
                                } else if (orientation == 8) {
                                    rotation = 270;
                                }
                            } catch (Throwable e) {
                                AppLog.logError("Unable to read upload preview orientation", e);
                            }
                        }
                    }

                    // For content URIs the path is null, so decodeScaledBitmap skips its own Exif
                    // step and the rotation computed above is applied instead.
                    Bitmap bitmap = decodeScaledBitmap(descriptor.getFileDescriptor(), maxWidth, maxHeight, path);
                    if (bitmap != null && rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }

                    return bitmap;
                } finally {
                    descriptor.close();
                }
            }
        } catch (Throwable e) {
            AppLog.logError("Unable to load upload preview", e);
            return null;
        }
    }

    /**
     * Returns null when the bounds pass finds no positive width and height. Otherwise the sample
     * size grows by one until the integer-divided size fits both bounds: 4000x3000 into 200x200
     * stops at 20, since 4000/20 = 200 and 3000/20 = 150.
     */
    public static Bitmap decodeScaledBitmap(FileDescriptor descriptor, int maxWidth, int maxHeight, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(descriptor, null, options);
        if (options.outHeight > 0 && options.outWidth > 0) {
            int sampleSize = 1;

            do {
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                if (options.outWidth / sampleSize <= maxWidth && options.outHeight / sampleSize <= maxHeight) {
                    Bitmap decoded = BitmapFactory.decodeFileDescriptor(descriptor, null, options);
                    if (decoded == null) {
                        return decoded;
                    } else {
                        int width = decoded.getWidth();
                        int height = decoded.getHeight();
                        int targetWidth;
                        int targetHeight;
                        // The longer side is set to its own bound and the other side follows the
                        // aspect ratio, truncated, so a 250x187 decode with maxWidth 200 becomes
                        // 200x149. Square images take the height branch, and images smaller than
                        // the bound are enlarged to it.
                        if (width > height) {
                            targetHeight = (int) ((float) maxWidth / (float) width * (float) height);
                            targetWidth = maxWidth;
                        } else {
                            targetWidth = (int) ((float) maxHeight / (float) height * (float) width);
                            targetHeight = maxHeight;
                        }

                        Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, false);
                        String orientation = null;

                        try {
                            // Exif is read only when a file path was given, through an
                            // ExifInterface found by reflection. Any failure is printed and leaves
                            // orientation null, so the bitmap is returned unrotated.
                            if (filePath == null) {
                                AppLog.log("getPhotoOrientation filename was null");
                            } else {
                                Class exifClass = Class.forName("android.media.ExifInterface");
                                Object exif = exifClass.getConstructor(String.class).newInstance(filePath);
                                orientation = (String) exifClass.getMethod("getAttribute", String.class).invoke(exif, "Orientation");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        if (orientation != null) {
                            try {
                                // Non-numeric text makes Integer.valueOf throw; the exception is
                                // logged and the scaled bitmap is returned as it is. The
                                // value-to-degrees mapping matches loadPreviewBitmap's.
                                int orientationValue = Integer.valueOf(orientation);
                                int rotation = 0;
                                if (orientationValue == 3) {
                                    rotation = 180;
                                } else if (orientationValue == 8) {
                                    rotation = 270;
                                } else if (orientationValue == 6) {
                                    rotation = 90;
                                }

                                if (rotation != 0) {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate((float) rotation);
                                    scaled = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
                                }
                            } catch (Throwable e) {
                                AppLog.logError("", e);
                            }
                        }

                        return scaled;
                    }
                }

                // The loop ends only through a return, once the sampled dimensions fit.
                sampleSize++;
            } while (true);
        } else {
            return null;
        }
    }

    /**
     * Checks in order: the resolver's MIME type, where video/ gives true and image/ gives false;
     * then a URI containing /video/media/; then a MIME type guessed from the display name, the URI
     * path or the full URI string, whichever yields one first. Null arguments give false.
     */
    public static boolean isVideoUri(ContentResolver resolver, Uri uri) {
        if (resolver != null && uri != null) {
            try {
                // A resolver failure, or a type that is neither video nor image, falls through to
                // the guesses below.
                String type = resolver.getType(uri);
                if (type != null) {
                    type = type.toLowerCase(Locale.US);
                    if (type.startsWith("video/")) {
                        return true;
                    }

                    if (type.startsWith("image/")) {
                        return false;
                    }
                }
            } catch (Throwable e) {
                // fall back to guessing from the URI and file name
            }

            if (uri.toString().toLowerCase(Locale.US).contains("/video/media/")) {
                return true;
            }

            String displayName = null;
            // Only content URIs are queried for a display name. No cursor, no row or no column
            // leaves it null, and getMimeTypeFromUrl returns null for that.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                try {
                    Cursor cursor = resolver.query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null) {
                        String name = null;
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex("_display_name");
                                if (columnIndex >= 0) {
                                    name = cursor.getString(columnIndex);
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                        displayName = name;
                    }
                } catch (Throwable e) {
                    // the display name is optional
                }
            }

            String mimeType = getMimeTypeFromUrl(displayName);
            if (mimeType == null) {
                mimeType = getMimeTypeFromUrl(uri.getPath());
            }

            if (mimeType == null) {
                mimeType = getMimeTypeFromUrl(uri.toString());
            }

            // For example, a content URI with no type whose display name is clip.MP4 maps to
            // video/mp4 and gives true.
            return mimeType != null && mimeType.toLowerCase(Locale.US).startsWith("video/");
        } else {
            return false;
        }
    }

    /**
     * ContentResolver.loadThumbnail exists from API 29. On older versions, or when it throws, the
     * null result lets getView fall back to other loaders.
     */
    public static Bitmap loadUriThumbnail(ContentResolver resolver, Uri uri, int width, int height) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        } else {
            try {
                return resolver.loadThumbnail(uri, new Size(width, height), null);
            } catch (Throwable e) {
                AppLog.logError("Unable to load URI thumbnail", e);
                return null;
            }
        }
    }

    /**
     * Looks up the MICRO_KIND constant and the static getThumbnail method of
     * MediaStore.Video.Thumbnails by reflection and calls it for the row id. The receiver given to
     * invoke is ignored for a static method, and any failure is logged and gives null.
     */
    public static Bitmap getVideoThumbnail(ContentResolver resolver, long id) {
        try {
            Class thumbnailsClass = Class.forName("android.provider.MediaStore$Video$Thumbnails");
            Integer microKind = (Integer) thumbnailsClass.getField("MICRO_KIND").get(null);
            Method getThumbnail = thumbnailsClass.getMethod("getThumbnail", ContentResolver.class, Long.TYPE, Integer.TYPE, BitmapFactory.Options.class);
            return (Bitmap) getThumbnail.invoke(thumbnailsClass, resolver, id, microKind, new BitmapFactory.Options());
        } catch (Throwable e) {
            AppLog.logError("", e);
            return null;
        }
    }

    /**
     * Appends item to the shared list and builds its UploadData the way the constructor does, with
     * one change: when the saved title id does not match, the title is the decoded album id, so
     * "My%20Photos" becomes "My Photos". It needs albums and uploadDataMap set by the constructor.
     */
    public final void addItem(Parcelable item) {
        this.uploadUris.add(item);
        Context context = this.activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String uploadLocation = null;
        String user = prefs.getString("currentUser", null);
        if (user == null) {
            user = "";
        }

        String albumId = prefs.getString("UploadGallery" + user, null);
        String remoteId = prefs.getString("UploadGalleryRemoteId" + user, null);
        String albumTitle;
        if (albumId != null) {
            String titleId = prefs.getString("UploadGalleryTitleId" + user, "");
            if (titleId.equals(albumId)) {
                albumTitle = prefs.getString("UploadGalleryTitle" + user, Uri.decode(albumId));
            } else {
                albumTitle = Uri.decode(albumId);
            }
        } else {
            albumTitle = "";
        }

        if (albumId == null && this.albums.length > 0) {
            albumId = (String) this.albums[0].m_data.get("id");
            albumTitle = (String) this.albums[0].m_data.get("title");
            uploadLocation = (String) this.albums[0].m_data.get("upload_location");
        }

        UploadData data = new UploadData();
        this.uploadDataMap.put(item, data);
        data.m_url = item.toString();
        data.m_album = albumId;
        data.m_albumTitle = albumTitle;
        data.m_uploadLocation = uploadLocation;
        data.m_remoteId = remoteId;

        try {
            // As in the constructor, m_size is the length from a read-only asset descriptor, and
            // failures are only logged.
            AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(Uri.parse(data.m_url), "r");
            if (descriptor != null) {
                data.m_size = descriptor.getLength();
                descriptor.close();
            }
        } catch (Throwable e) {
            AppLog.logError("Exception", e);
        }

    }

    @Override
    public final int getCount() {
        return this.uploadUris.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.uploadUris.get(position);
    }

    /**
     * The id is the item's hashCode widened to long.
     */
    @Override
    public final long getItemId(int position) {
        return (long) ((Parcelable) this.uploadUris.get(position)).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each item is cast to Uri here, so the list must hold Uris. A recycled row is reused, and
        // its view id is reset to the position on every call.
        Uri uri = (Uri) this.uploadUris.get(position);
        Activity activity = this.activity;
        View view = convertView;
        if (view == null) {
            view = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.uploaditem, null);
        }

        view.setId(position);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
        // 8 is View.GONE; the checkbox, and below it the caption and extra lines, are hidden in
        // every row.
        checkBox.setVisibility(8);
        ImageView imageView = (ImageView) view.findViewById(R.id.account_image);

        // A cache hit needs both an entry and a referent the collector has not cleared; otherwise
        // the thumbnail is rebuilt.
        SoftReference reference = (SoftReference) this.bitmapCache.get(uri);
        Bitmap bitmap;
        if (reference != null) {
            bitmap = (Bitmap) reference.get();
        } else {
            bitmap = null;
        }

        if (bitmap == null) {
            try {
                // The platform thumbnail at 100 dp square is tried first for every item. The
                // branches below fill in only when it returned null, except that every video
                // thumbnail gets the play overlay.
                int size = SDKHelper.dpToPixels(activity, 100);
                bitmap = loadUriThumbnail(activity.getContentResolver(), uri, size, size);
                if (isVideoUri(activity.getContentResolver(), uri)) {
                    // The MediaStore fallback for videos covers only URIs under the external video
                    // table and uses the last path segment as the row id; a non-numeric segment
                    // throws and is caught below.
                    if (bitmap == null && uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                        bitmap = getVideoThumbnail(activity.getContentResolver(), Long.valueOf(uri.getLastPathSegment()));
                    }

                    if (bitmap != null) {
                        // Draw a play icon over the middle of the video thumbnail
                        Bitmap overlaid = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(overlaid);
                        Bitmap playIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_play_overlay);
                        // Each coordinate uses half of its own side, so a 200x200 thumbnail gets
                        // the 36-pixel icon at 82 to 118 on each axis.
                        int center = bitmap.getWidth() / 2;
                        int centerY = bitmap.getHeight() / 2;
                        int iconStart = center - 18;
                        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                        int iconEnd = center + 18;
                        canvas.drawBitmap(playIcon, null, new Rect(iconStart, centerY - 18, iconEnd, centerY + 18), new Paint());
                        bitmap = overlaid;
                    } else {
                        // With no video thumbnail at all, the system play icon is shown instead.
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), android.R.drawable.ic_media_play);
                    }
                } else if (bitmap == null) {
                    // Image URIs under content media use the MediaStore thumbnail by row id;
                    // everything else is decoded from the stream within 100 dp bounds.
                    if (uri.toString().startsWith("content:/") && uri.toString().contains("images/media")) {
                        bitmap = getImageThumbnail(activity.getContentResolver(), Long.valueOf(uri.getLastPathSegment()));
                    } else {
                        bitmap = loadPreviewBitmap(activity.getContentResolver(), uri, size, size);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                // Only non-null bitmaps are cached, so a failed load is tried again on the next
                // getView; null clears any image left in a recycled row.
                if (bitmap != null) {
                    this.bitmapCache.put(uri, new SoftReference(bitmap));
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageBitmap(null);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                imageView.setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        TextView titleView = (TextView) view.findViewById(R.id.upload_preview_title);
        titleView.setTextSize(12.5F);
        TextView captionView = (TextView) view.findViewById(R.id.upload_preview_caption);
        captionView.setTextSize(12.0F);
        captionView.setVisibility(8);
        TextView extraView = (TextView) view.findViewById(R.id.upload_preview_extra);
        extraView.setTextSize(12.0F);
        extraView.setVisibility(8);

        TextView sizeView = (TextView) view.findViewById(R.id.local_action_list_08);
        sizeView.setTextSize(11.0F);
        UploadData data = (UploadData) this.uploadDataMap.get(uri);
        // The text fields are filled only when the item has an UploadData.
        if (data != null) {
            // Each Uri's title comes from UploadSource.getDisplayName once and from titleCache
            // after that.
            String title = (String) this.titleCache.get(uri);
            if (title == null) {
                title = UploadSource.getDisplayName(activity, uri);
                this.titleCache.put(uri, title);
            }

            titleView.setText(title);
            // The caption view is hidden, but its text is still set, either to the caption or to a
            // hint string resource.
            if (data.m_caption != null) {
                captionView.setText(data.m_caption);
            } else {
                captionView.setText(R.string.caption_add_hint);
            }

            // Sizes of zero or below, such as an unknown length, show as empty text.
            if (data.m_size > 0L) {
                sizeView.setText(AppUtils.formatByteSize(data.m_size));
            } else {
                sizeView.setText("");
            }
        }

        return view;
    }

    /**
     * Returns UploadData in uploadUris order, with null for any item that has no entry in
     * uploadDataMap.
     */
    public final ArrayList getUploadData() {
        ArrayList result = new ArrayList(this.uploadUris.size());
        Iterator iterator = this.uploadUris.iterator();

        while (iterator.hasNext()) {
            Parcelable item = (Parcelable) iterator.next();
            result.add((UploadData) this.uploadDataMap.get(item));
        }

        return result;
    }
}
