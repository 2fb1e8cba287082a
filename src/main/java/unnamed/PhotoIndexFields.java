package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

/**
 * The searchable fields the photo index stores for one listed item (its map as the listing gave
 * it) and its photo_metadata row: names, path, tags, size, date, and the text the full-text search
 * matches (item text, metadata text and place name together).
 */
public final class PhotoIndexFields {
    private PhotoIndexFields() {
    }

    /** The item's title: the metadata title, else the item's title, name or file name; never null. */
    public static String itemText(FilterEntry metadata, HashMap item) {
        String text = firstText(metadata != null ? metadata.title : null, item.get("title"), item.get("name"), filename(item));
        return text != null ? text : "";
    }

    public static String itemPath(HashMap item) {
        return firstText(item.get("path"), item.get("filepath"), item.get("url"));
    }

    /** The file name: the item's own, else the last part of its path. */
    public static String filename(HashMap item) {
        String name = firstText(item.get("filename"), item.get("_display_name"));
        if (name != null) {
            return name;
        }
        String path = firstText(item.get("path"), item.get("filepath"));
        if (path == null) {
            return null;
        }
        String normalized = path.replace('\\', '/');
        String last = normalized.substring(normalized.lastIndexOf('/') + 1);
        return last.isEmpty() ? null : last;
    }

    public static String displayName(HashMap item) {
        return firstText(item.get("title"), item.get("name"));
    }

    public static String description(HashMap item) {
        return firstText(item.get("description"), item.get("caption"));
    }

    /** The item's tags (a list or text) as one space separated text, or null. */
    public static String tagsText(HashMap item) {
        Object tags = item.get("tags");
        if (tags == null) {
            tags = item.get("keywords");
        }
        if (tags instanceof Collection) {
            ArrayList<String> parts = new ArrayList<>();
            for (Object tag : (Collection) tags) {
                String text = firstText(tag);
                if (text != null) {
                    parts.add(text);
                }
            }
            return parts.isEmpty() ? null : String.join(" ", parts);
        }
        return firstText(tags);
    }

    public static String mediaType(HashMap item) {
        return firstText(item.get("mimeType"), item.get("mime_type"), item.get("mediaType"));
    }

    /** "landscape", "portrait" or "square"; null without both sides. */
    public static String orientation(Integer width, Integer height) {
        if (width == null || height == null || width <= 0 || height <= 0) {
            return null;
        }
        return width > height ? "landscape" : width < height ? "portrait" : "square";
    }

    /** The text the full-text search matches: the non-blank parts joined by spaces. */
    public static String searchText(String itemText, String metadataText, String locationText) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{itemText, metadataText, locationText}) {
            if (part != null && !part.trim().isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part.trim());
            }
        }
        return builder.toString();
    }

    public static Integer width(FilterEntry metadata, HashMap item) {
        if (metadata != null && metadata.widthPx != null) {
            return metadata.widthPx;
        }
        return number(item.get("width"));
    }

    public static Integer height(FilterEntry metadata, HashMap item) {
        if (metadata != null && metadata.heightPx != null) {
            return metadata.heightPx;
        }
        return number(item.get("height"));
    }

    /** The metadata's descriptive texts (title, caption, tags, camera, lens, copyright ...). */
    public static String metadataText(FilterEntry metadata) {
        ArrayList<String> parts = new ArrayList<>();
        Object[] values = {metadata.title, metadata.description, metadata.tags != null ? String.join(" ", metadata.tags) : null,
                metadata.cameraMake, metadata.cameraModel, metadata.lensModel, metadata.cameraLabel, metadata.copyright,
                metadata.userComment, metadata.label};
        for (Object value : values) {
            String text = firstText(value);
            if (text != null && !parts.contains(text)) {
                parts.add(text);
            }
        }
        return String.join(" ", parts);
    }

    /** The cached place name, else the place the listing gave the item; null for none. */
    public static String resolveLocation(String cachedText, HashMap item) {
        return firstText(cachedText, item.get("location"), item.get("place"));
    }

    /** When the photo was taken (epoch ms): the metadata date, else the listing's; null for none. */
    public static Long dateTaken(FilterEntry metadata, HashMap item) {
        if (metadata != null && metadata.dateTaken != null) {
            return metadata.dateTaken.getTime();
        }
        Object value = item.get("date_taken_long");
        if (!(value instanceof Number) || ((Number) value).longValue() <= 0L) {
            value = item.get("date_long");
        }
        return value instanceof Number && ((Number) value).longValue() > 0L ? ((Number) value).longValue() : null;
    }

    private static Integer number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The first value that is non-blank text (a null or "null" text does not count). */
    private static String firstText(Object... values) {
        for (Object value : values) {
            if (value == null) {
                continue;
            }
            String text = String.valueOf(value).trim();
            if (!text.isEmpty() && !text.toLowerCase(Locale.ROOT).equals("null")) {
                return text;
            }
        }
        return null;
    }
}
