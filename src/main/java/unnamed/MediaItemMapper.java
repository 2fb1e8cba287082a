package unnamed;

import com.bravazo.sharedlibrary.LocalMediaUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public abstract class MediaItemMapper {
    /**
     * id, title, type and mimeType must exist, or get throws JSONException. id, title and mimeType
     * must be strings. Missing numbers become 0.
     */
    public static DlnaMediaItem _fromJson(JSONObject jSONObject) throws JSONException {
        jSONObject.getClass();
        String imageContentUri = LocalMediaUtils.imageContentUri;
        Object id = jSONObject.get("id");
        id.getClass();
        String str = (String) id;
        String string = jSONObject.optString("dlna_id");
        // optString gives "" for a missing key. When dlna_id is null or blank, the value
        // comes from id.
        String stripDlnaPrefix = (string == null || StringsKt.isBlank(string)) ? _stripDlnaPrefix(str) : string;
        Object obj = jSONObject.get("title");
        obj.getClass();
        long dateTaken = jSONObject.optLong("date_taken_long", 0L);
        // A date_taken_long of 0 or none falls back to date_long, then 0.
        long date = dateTaken == 0L ? jSONObject.optLong("date_long", 0L) : dateTaken;
        // Types other than "folder" or "video" set neither flag. duration, url and thumbnail stay
        // null when absent, and must be strings when present.
        return new DlnaMediaItem(str, stripDlnaPrefix, (String) obj, jSONObject.get("type").equals("folder"), jSONObject.get("type").equals("video"), (String) jSONObject.get("mimeType"), jSONObject.optLong("width", 0L), jSONObject.optLong("height", 0L), jSONObject.optLong("t_width", 0L), jSONObject.optLong("t_height", 0L), jSONObject.optLong("size", 0L), (String) jSONObject.opt("duration"), (String) jSONObject.opt("url"), (String) jSONObject.opt("thumbnail"), jSONObject.optLong("dlnaType", 0L), date);
    }

    /**
     * Map form of _fromJson. id, title, type and mimeType must be non-null, and numbers default to
     * 0 when IntUtils.toLong gives null.
     */
    public static DlnaMediaItem _fromMap(HashMap hashMap) {
        hashMap.getClass();
        String imageContentUri = LocalMediaUtils.imageContentUri;
        Object obj = hashMap.get("id");
        obj.getClass();
        String str = (String) obj;
        String str2 = (String) hashMap.get("dlna_id");
        String stripDlnaPrefix = (str2 == null || StringsKt.isBlank(str2)) ? _stripDlnaPrefix(str) : str2;
        Object obj2 = hashMap.get("title");
        obj2.getClass();
        String title = (String) obj2;
        Object obj3 = hashMap.get("type");
        obj3.getClass();
        boolean z = obj3.equals("folder");
        Object obj4 = hashMap.get("type");
        obj4.getClass();
        boolean z2 = obj4.equals("video");
        Object obj5 = hashMap.get("mimeType");
        obj5.getClass();
        String str3 = (String) obj5;
        Long l = IntUtils.toLong(hashMap.get("size"));
        long size = l != null ? l.longValue() : 0L;
        Long l2 = IntUtils.toLong(hashMap.get("width"));
        long width = l2 != null ? l2.longValue() : 0L;
        Long l3 = IntUtils.toLong(hashMap.get("height"));
        long height = l3 != null ? l3.longValue() : 0L;
        Long l4 = IntUtils.toLong(hashMap.get("t_width"));
        long thumbnailWidth = l4 != null ? l4.longValue() : 0L;
        Long l5 = IntUtils.toLong(hashMap.get("t_height"));
        long thumbnailHeight = l5 != null ? l5.longValue() : 0L;
        Long l6 = IntUtils.toLong(hashMap.get("dlnaType"));
        long dlnaType = l6 != null ? l6.longValue() : 0L;
        String duration = (String) hashMap.get("duration");
        String str4 = (String) hashMap.get("url");
        String str5 = (String) hashMap.get("thumbnail");
        Long l7 = IntUtils.toLong(hashMap.get("date_taken_long"));
        long longValue = l7 != null ? l7.longValue() : 0L;
        if (longValue == 0L) {
            Long l8 = IntUtils.toLong(hashMap.get("date_long"));
            longValue = l8 != null ? l8.longValue() : 0L;
        }
        return new DlnaMediaItem(str, stripDlnaPrefix, title, z, z2, str3, width, height, thumbnailWidth, thumbnailHeight, size, duration, str4, str5, dlnaType, longValue);
    }

    /**
     * Drops a leading "dlna." and then everything up to and including the last '.', if
     * there is one. For example, "dlna.srv.item" gives "item".
     */
    public static String _stripDlnaPrefix(String str) {
        if (StringsKt.startsWith(str, "dlna.", false)) {
            String substring = str.substring(5);
            int i = substring.lastIndexOf('.');
            if (i != -1) {
                int i2 = i + 1;
                str = substring.substring(i2);
            } else {
                str = substring;
            }
        }
        return str;
    }

    /**
     * Writes the keys _fromMap reads. The date goes under both date keys, so either read path gets
     * it back.
     */
    public static void _writeToMap(DlnaMediaItem item, HashMap hashMap) {
        String imageContentUri = LocalMediaUtils.imageContentUri;
        hashMap.put("local_type", 4);
        hashMap.put("title", item.title);
        hashMap.put("name", item.title);
        hashMap.put("filename", item.title);
        hashMap.put("id", item.id);
        hashMap.put("dlna_id", item.dlnaId);
        if (item.isFolder) {
            hashMap.put("type", "folder");
            hashMap.put("isAlbum", Boolean.TRUE);
            // Folders store "folder" as mimeType in place of item.mimeType.
            hashMap.put("mimeType", "folder");
        } else {
            hashMap.put("mimeType", item.mimeType);
            if (item.isVideo) {
                hashMap.put("type", "video");
            } else {
                // Read back, "photo" sets neither the folder nor the video flag.
                hashMap.put("type", "photo");
            }
        }
        hashMap.put("size", item.size);
        hashMap.put("width", item.width);
        hashMap.put("height", item.height);
        hashMap.put("t_width", item.thumbnailWidth);
        hashMap.put("t_height", item.thumbnailHeight);
        hashMap.put("dlnaType", item.dlnaType);
        hashMap.put("date_taken_long", item.date);
        hashMap.put("date_long", item.date);
        // Null optional strings are left out. _fromMap reads them back as null either way.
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
