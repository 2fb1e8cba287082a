package unnamed;

import java.util.Locale;
import java.util.Map;

public abstract class VideoDetector {
    public static DetectorState state;

    public static boolean isVideo(Map attrs) {
        // Folders never count as video, whatever their mime fields say.
        if (!EqualityUtils.equalsNullable(attrs.get("type"), "folder") && !EqualityUtils.equalsNullable(attrs.get("format"), "folder")) {
            // Tries the first four mimeKeys in order; non-string values are skipped and the first
            // match wins.
            for(int i = 0; i < 4; ++i) {
                Object raw = attrs.get(MediaFields.mimeKeys[i]);
                String value = raw instanceof String ? (String) raw : null;
                String mimeType = null;
                if (value != null) {
                    String trimmed = StringUtils.trim(value).toString();
                    if (trimmed != null) {
                        Locale locale = Locale.ROOT;
                        // Lowercasing with Locale.ROOT lets "Video/MP4" match regardless of device
                        // locale.
                        mimeType = CaseConverter.lowercase(locale, trimmed, locale);
                    }
                }

                if (EqualityUtils.equalsNullable(mimeType, "video") || (mimeType != null && IntParser.startsWith(mimeType, "video/", false))) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }
}
