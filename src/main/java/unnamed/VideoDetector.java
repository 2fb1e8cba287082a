/*
 * Decides whether an item's attribute map describes a video. Folders, marked by a type or format
 * of folder, never count. Otherwise each mimeKeys entry is tried in order, and the first string
 * value that, trimmed and lowercased under Locale.ROOT, equals video or starts with video/ gives
 * true.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;

public abstract class VideoDetector {
    public static Object state;
    /** The item fields that may carry a MIME type or media kind, in the order they are tried. */
    public static final String[] mimeKeys = {"mimeType", "mime_type", "mediaType", "type"};

    public static boolean isVideo(Map attrs) {
        if (!AppUtils.equalsNullable(attrs.get("type"), "folder") && !AppUtils.equalsNullable(attrs.get("format"), "folder")) {
            for(int i = 0; i < 4; ++i) {
                // Non-string values are skipped, so a mime_type of " Video/MP4 " matches as
                // video/mp4, while a numeric mimeType falls through to the next key.
                Object raw = attrs.get(mimeKeys[i]);
                String value = raw instanceof String ? (String) raw : null;
                String mimeType = null;
                if (value != null) {
                    String trimmed = StringUtils.trim(value).toString();
                    if (trimmed != null) {
                        Locale locale = Locale.ROOT;
                        mimeType = CaseConverter.lowercase(locale, trimmed, locale);
                    }
                }

                if (AppUtils.equalsNullable(mimeType, "video") || (mimeType != null && IntParser.startsWith(mimeType, "video/", false))) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }
}
