/*
 * Converts SmbFileItem records to and from JSONObject and HashMap forms that share one key set,
 * and clamps text paint alpha. The readers require the server, share, name and path strings and
 * every numeric field. The writers add derived keys (id, filename, title, ext, local_type) and
 * recompute smbtype and type from the folder attribute bit, so a written record does not carry the
 * item's own smbtype.
 */
package unnamed;

import android.text.TextPaint;

import com.bravazo.sharedlibrary.StringUtils;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SmbItemMapper {
    /**
     * JSONObject.get and getInt/getLong throw JSONException for a missing key. type counts as
     * video only when it is exactly "video", so "photo", "folder" or a missing value all read as
     * false.
     */
    public static SmbFileItem fromJson(JSONObject json) throws JSONException {
        String tag = Logger6.TAG;
        Semaphore semaphore = AlbumLock.semaphore;
        return new SmbFileItem(
                (String) Objects.requireNonNull(json.get("smb_server")),
                (String) Objects.requireNonNull(json.get("smb_share")),
                (String) Objects.requireNonNull(json.get("name")),
                (String) Objects.requireNonNull(json.get("path")),
                json.getInt("smbtype"),
                json.getLong("date_taken_long"),
                json.getLong("date_long"),
                json.getLong("size"),
                "video".equals(json.get("type")),
                json.getLong("fileid"),
                json.getLong("attr")
        );
    }

    /**
     * Numeric entries may be any Number, such as Integer or Long. A missing entry throws
     * NullPointerException from requireNonNull, and a value of the wrong type throws
     * ClassCastException.
     */
    public static SmbFileItem fromMap(HashMap<String, Object> map) {
        String tag = Logger6.TAG;
        Semaphore semaphore = AlbumLock.semaphore;
        return new SmbFileItem(
                (String) Objects.requireNonNull(map.get("smb_server")),
                (String) Objects.requireNonNull(map.get("smb_share")),
                (String) Objects.requireNonNull(map.get("name")),
                (String) Objects.requireNonNull(map.get("path")),
                ((Number) Objects.requireNonNull(map.get("smbtype"))).intValue(),
                ((Number) Objects.requireNonNull(map.get("date_taken_long"))).longValue(),
                ((Number) Objects.requireNonNull(map.get("date_long"))).longValue(),
                ((Number) Objects.requireNonNull(map.get("size"))).longValue(),
                "video".equals(map.get("type")),
                ((Number) Objects.requireNonNull(map.get("fileid"))).longValue(),
                ((Number) Objects.requireNonNull(map.get("attr"))).longValue()
        );
    }

    // Alpha is given as a fraction clamped to [0, 1]; NaN leaves the paint unchanged.
    public static final void setTextAlpha(TextPaint paint, float alpha) {
        if (!Float.isNaN(alpha)) {
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }
            // For example, 0.5 gives round(127.5) = 128, 1.5 clamps to 255 and -0.2 clamps to 0.
            paint.setAlpha(Math.round((alpha > 1.0F ? 1.0F : alpha) * 255.0F));
        }
    }

    public static void writeJson(SmbFileItem file, JSONObject json) throws JSONException {
        long attributes = file.attributes;
        boolean video = file.isVideo;
        String tag = Logger6.TAG;

        long fileid = file.fileid;
        // The id is prefixed, so fileid 42 gives "smb.42".
        json.put("id", "smb." + fileid);
        json.put("smb_server", file.server);
        json.put("smb_share", file.share);
        String name = file.name;
        json.put("name", name);
        json.put("filename", name);
        json.put("title", name);

        json.put("ext", StringUtils.getFileExtension(name));
        json.put("path", file.path);
        Semaphore semaphore = AlbumLock.semaphore;
        // This is written from the item here but replaced below by the value derived from the
        // folder bit.
        json.put("smbtype", Integer.valueOf(file.smbtype));
        json.put("date_taken_long", Long.valueOf(file.datetaken));
        json.put("date_long", Long.valueOf(file.datemodified));
        json.put("size", Long.valueOf(file.size));
        json.put("type", video ? "video" : "photo");
        json.put("fileid", Long.valueOf(fileid));
        json.put("attr", Long.valueOf(attributes));

        json.put("local_type", Integer.valueOf(1));

        // Attribute bit 0x10 marks a folder
        boolean isFolder = (attributes & 16L) != 0L;
        // Attributes 0x30 include 0x10, so smbtype becomes 2 and type becomes "folder"; attributes
        // 0x20 give smbtype 3 and type video or photo.
        json.put("smbtype", Integer.valueOf(isFolder ? 2 : 3));
        // This overwrites the type written earlier in this method.
        json.put("type", isFolder ? "folder" : (video ? "video" : "photo"));
    }

    /**
     * Writes the same keys and values as writeJson, except that type is written only once, after
     * the folder check.
     */
    public static void writeMap(SmbFileItem file, HashMap<String, Object> map) {
        long attributes = file.attributes;
        String tag = Logger6.TAG;
        long fileid = file.fileid;
        map.put("id", "smb." + fileid);
        map.put("smb_server", file.server);
        map.put("smb_share", file.share);
        String name = file.name;
        map.put("name", name);
        map.put("filename", name);
        map.put("title", name);
        map.put("ext", StringUtils.getFileExtension(name));
        map.put("path", file.path);
        Semaphore semaphore = AlbumLock.semaphore;
        map.put("smbtype", Integer.valueOf(file.smbtype));
        map.put("date_taken_long", Long.valueOf(file.datetaken));
        map.put("date_long", Long.valueOf(file.datemodified));
        map.put("size", Long.valueOf(file.size));
        map.put("fileid", Long.valueOf(fileid));
        map.put("attr", Long.valueOf(attributes));
        map.put("local_type", Integer.valueOf(1));

        // Attribute bit 0x10 marks a folder
        boolean isFolder = (attributes & 16L) != 0L;
        map.put("smbtype", Integer.valueOf(isFolder ? 2 : 3));
        map.put("type", isFolder ? "folder" : (file.isVideo ? "video" : "photo"));
    }
}
