/*
 * Converts DlnaMediaItem to and from a JSONObject or a HashMap using one set of key names. Both
 * readers take dlnaId from dlna_id, or derive it from id when dlna_id is absent or blank. They
 * take the date from date_taken_long, falling back to date_long when that is 0. _writeToMap writes
 * the keys the map reader expects, plus extra display keys.
 */
package unnamed;

import com.bravazo.sharedlibrary.LocalMediaUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public abstract class MediaItemMapper {
    /**
     * json.get throws JSONException for a missing id, title, type or mimeType, and a non-string
     * value fails its cast.
     */
    public static DlnaMediaItem _fromJson(JSONObject json) throws JSONException {
        json.getClass();
        String imageContentUri = LocalMediaUtils.imageContentUri;
        Object rawId = json.get("id");
        rawId.getClass();
        String id = (String) rawId;
        String storedDlnaId = json.optString("dlna_id");
        // optString gives "" for a missing key. When dlna_id is null or blank, the value
        // comes from id.
        String dlnaId = (storedDlnaId == null || StringsKt.isBlank(storedDlnaId)) ? _stripDlnaPrefix(id) : storedDlnaId;
        Object rawTitle = json.get("title");
        rawTitle.getClass();
        // For example, {date_taken_long: 0, date_long: 5} gives 5, and with neither key the date
        // is 0.
        long dateTaken = json.optLong("date_taken_long", 0L);
        long date = dateTaken == 0L ? json.optLong("date_long", 0L) : dateTaken;
        // Only "folder" and "video" set a flag; "photo" or any other type sets neither. Numeric
        // fields default to 0, and duration, url and thumbnail default to null.
        return new DlnaMediaItem(id, dlnaId, (String) rawTitle, json.get("type").equals("folder"), json.get("type").equals("video"), (String) json.get("mimeType"), json.optLong("width", 0L), json.optLong("height", 0L), json.optLong("t_width", 0L), json.optLong("t_height", 0L), json.optLong("size", 0L), (String) json.opt("duration"), (String) json.opt("url"), (String) json.opt("thumbnail"), json.optLong("dlnaType", 0L), date);
    }

    public static DlnaMediaItem _fromMap(HashMap hashMap) {
        // id, title, type and mimeType must be present; a null value throws NullPointerException
        // at its getClass check.
        hashMap.getClass();
        String imageContentUri = LocalMediaUtils.imageContentUri;
        Object rawId = hashMap.get("id");
        rawId.getClass();
        String id = (String) rawId;
        // Unlike the JSON reader, a missing dlna_id is null here. Null and blank both fall back to
        // the id.
        String storedDlnaId = (String) hashMap.get("dlna_id");
        String dlnaId = (storedDlnaId == null || StringsKt.isBlank(storedDlnaId)) ? _stripDlnaPrefix(id) : storedDlnaId;
        Object rawTitle = hashMap.get("title");
        rawTitle.getClass();
        String title = (String) rawTitle;
        Object folderType = hashMap.get("type");
        folderType.getClass();
        boolean isFolder = folderType.equals("folder");
        Object videoType = hashMap.get("type");
        videoType.getClass();
        boolean isVideo = videoType.equals("video");
        Object rawMimeType = hashMap.get("mimeType");
        rawMimeType.getClass();
        String mimeType = (String) rawMimeType;
        // Numbers go through IntUtils.toLong, and a null result becomes 0.
        Long rawSize = IntUtils.toLong(hashMap.get("size"));
        long size = rawSize != null ? rawSize.longValue() : 0L;
        Long rawWidth = IntUtils.toLong(hashMap.get("width"));
        long width = rawWidth != null ? rawWidth.longValue() : 0L;
        Long rawHeight = IntUtils.toLong(hashMap.get("height"));
        long height = rawHeight != null ? rawHeight.longValue() : 0L;
        Long rawThumbnailWidth = IntUtils.toLong(hashMap.get("t_width"));
        long thumbnailWidth = rawThumbnailWidth != null ? rawThumbnailWidth.longValue() : 0L;
        Long rawThumbnailHeight = IntUtils.toLong(hashMap.get("t_height"));
        long thumbnailHeight = rawThumbnailHeight != null ? rawThumbnailHeight.longValue() : 0L;
        Long rawDlnaType = IntUtils.toLong(hashMap.get("dlnaType"));
        long dlnaType = rawDlnaType != null ? rawDlnaType.longValue() : 0L;
        // These stay null when absent; a non-String value throws ClassCastException.
        String duration = (String) hashMap.get("duration");
        String url = (String) hashMap.get("url");
        String thumbnail = (String) hashMap.get("thumbnail");
        Long rawDateTaken = IntUtils.toLong(hashMap.get("date_taken_long"));
        long date = rawDateTaken != null ? rawDateTaken.longValue() : 0L;
        // Same fallback as the JSON reader: a missing or zero date_taken_long uses date_long.
        if (date == 0L) {
            Long rawDate = IntUtils.toLong(hashMap.get("date_long"));
            date = rawDate != null ? rawDate.longValue() : 0L;
        }
        return new DlnaMediaItem(id, dlnaId, title, isFolder, isVideo, mimeType, width, height, thumbnailWidth, thumbnailHeight, size, duration, url, thumbnail, dlnaType, date);
    }

    /**
     * Drops a leading "dlna." and then everything up to and including the last '.', if
     * there is one. For example, "dlna.srv.item" gives "item".
     */
    public static String _stripDlnaPrefix(String id) {
        // The match is case-sensitive and ids without the prefix come back unchanged, so
        // "DLNA.a.b" and "abc" are kept as they are.
        if (StringsKt.startsWith(id, "dlna.", false)) {
            String rest = id.substring(5);
            int lastDot = rest.lastIndexOf('.');
            if (lastDot != -1) {
                id = rest.substring(lastDot + 1);
            } else {
                id = rest;
            }
        }
        return id;
    }

    /**
     * Writes the keys _fromMap reads, plus local_type 4, name, filename and, for folders, isAlbum.
     */
    public static void _writeToMap(DlnaMediaItem item, HashMap hashMap) {
        String imageContentUri = LocalMediaUtils.imageContentUri;
        hashMap.put("local_type", 4);
        hashMap.put("title", item.title);
        hashMap.put("name", item.title);
        hashMap.put("filename", item.title);
        hashMap.put("id", item.id);
        hashMap.put("dlna_id", item.dlnaId);
        // Folders store mimeType "folder" whatever item.mimeType holds. Other items store their
        // own mimeType, and any non-video is typed "photo".
        if (item.isFolder) {
            hashMap.put("type", "folder");
            hashMap.put("isAlbum", Boolean.TRUE);
            hashMap.put("mimeType", "folder");
        } else {
            hashMap.put("mimeType", item.mimeType);
            if (item.isVideo) {
                hashMap.put("type", "video");
            } else {
                hashMap.put("type", "photo");
            }
        }
        hashMap.put("size", item.size);
        hashMap.put("width", item.width);
        hashMap.put("height", item.height);
        hashMap.put("t_width", item.thumbnailWidth);
        hashMap.put("t_height", item.thumbnailHeight);
        hashMap.put("dlnaType", item.dlnaType);
        // The one date is stored under both keys, so either lookup in _fromMap finds it.
        hashMap.put("date_taken_long", item.date);
        hashMap.put("date_long", item.date);
        // Null strings are left out rather than stored as null entries.
        if (item.duration != null) {
            hashMap.put("duration", item.duration);
        }
        if (item.url != null) {
            hashMap.put("url", item.url);
        }
        if (item.thumbnail != null) {
            hashMap.put("thumbnail", item.thumbnail);
        }
    }
}
