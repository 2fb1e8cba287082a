package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.net.URLConnection;
import java.util.Locale;

/**
 * Where exported pictures and videos go in the device's media store (ExportTask from API 29):
 * only image and video types have a media collection there.
 */
public abstract class MediaLocations {

    /**
     * The item's own mime type when it is an image or video type, else the one its file name
     * suggests; null when neither is an image or video type.
     */
    public static String resolveMimeType(String name, String mimeType) {
        if (isMedia(mimeType)) {
            return mimeType;
        }
        String guessed = null;
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1) {
                guessed = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
            }
            if (guessed == null) {
                guessed = URLConnection.guessContentTypeFromName(name);
            }
        }
        return isMedia(guessed) ? guessed : null;
    }

    /**
     * Adds an entry for values (its "mime_type" picks the image or video collection) and returns
     * its uri; null when the type has no collection or the store refused the entry.
     */
    public static Uri insertMediaItem(ContentResolver resolver, ContentValues values) {
        String mimeType = values.getAsString("mime_type");
        Uri collection;
        if (mimeType != null && mimeType.startsWith("video/")) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType != null && mimeType.startsWith("image/")) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            return null;
        }
        return resolver.insert(collection, values);
    }

    private static boolean isMedia(String mimeType) {
        return mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("video/"));
    }
}
