/*
 * Converts a MediaItem to and from a JSONObject, and also writes it into a HashMap under the same
 * keys. fromJson requires id, bucket, date_long and type, reads the rest optionally, and parses
 * the string id as a long. Both writers store the id as a decimal string, so a round trip keeps
 * it. When the name is non-null, each writer copies it under name, filename and title and adds
 * ext. Each writer skips filepath when it is null and always adds local_type 2 and isAlbum false.
 */
package unnamed;

import java.util.HashMap;

import kotlin.text.Regex;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaItemJson {
    public static MediaItem fromJson(JSONObject jSONObject) throws JSONException {
        jSONObject.getClass();
        String value = com.bravazo.sharedlibrary.SharedConstants.LOG_TAG;
        Object rawId = jSONObject.get("id");
        rawId.getClass();
        // id must be stored as a string. A JSON number fails this cast with ClassCastException,
        // and non-numeric text later fails Long.parseLong with NumberFormatException.
        String id = (String) rawId;
        Object rawBucket = jSONObject.get("bucket");
        rawBucket.getClass();
        String bucket = (String) rawBucket;
        // date_long is required, so getLong throws JSONException when it is missing or not
        // numeric. The optLong reads below fall back to 0 instead.
        long dateLong = jSONObject.getLong("date_long");
        long dateTakenLong = jSONObject.optLong("date_taken_long");
        // opt gives null for a missing name, and that null reaches MediaItem. A non-string value
        // fails the cast.
        String name = (String) jSONObject.opt("name");
        long size = jSONObject.optLong("size");
        Object type = jSONObject.get("type");
        // Only the exact string video sets isVideo. type itself must be present, because get
        // throws otherwise.
        boolean isVideo = type != null && type.equals("video");
        long duration = jSONObject.optLong("duration");
        // optString never returns null, so unlike name, a missing filepath still reaches MediaItem
        // as a string.
        String filePath = jSONObject.optString("filepath");
        return new MediaItem(Long.parseLong(id), bucket, dateLong, dateTakenLong, name, size, isVideo, duration, filePath);
    }

    public static void toJson(MediaItem mediaItem, JSONObject jSONObject) throws JSONException {
        String value = com.bravazo.sharedlibrary.SharedConstants.LOG_TAG;
        // The long id is written as a string, matching the parse in fromJson.
        jSONObject.put("id", String.valueOf(mediaItem.id));
        jSONObject.put("bucket", mediaItem.bucket);
        jSONObject.put("date_long", mediaItem.dateLong);
        jSONObject.put("date_taken_long", mediaItem.dateTakenLong);
        String name = mediaItem.name;
        if (name != null) {
            jSONObject.put("name", name);
            jSONObject.put("filename", name);
            jSONObject.put("title", name);
            boolean z = WebLinkHelper.isAmazonBuild;
            Regex pattern = MediaFileNames.SECONDS_SUFFIX_PATTERN;
            jSONObject.put("ext", ColorMath.getFileExtension(name));
        }
        jSONObject.put("size", mediaItem.size);
        jSONObject.put("type", mediaItem.isVideo ? "video" : "photo");
        jSONObject.put("duration", mediaItem.duration);
        String filePath = mediaItem.filePath;
        if (filePath != null) {
            jSONObject.put("filepath", filePath);
        }
        // fromJson reads none of filename, title, ext, local_type or isAlbum, so these keys are
        // only written.
        jSONObject.put("local_type", 2);
        jSONObject.put("isAlbum", false);
    }

    public static void toMap(MediaItem mediaItem, HashMap hashMap) {
        String value = com.bravazo.sharedlibrary.SharedConstants.LOG_TAG;
        hashMap.put("id", String.valueOf(mediaItem.id));
        hashMap.put("bucket", mediaItem.bucket);
        // Longs are boxed explicitly so the map holds Long values, while local_type below
        // autoboxes to an Integer.
        hashMap.put("date_long", Long.valueOf(mediaItem.dateLong));
        hashMap.put("date_taken_long", Long.valueOf(mediaItem.dateTakenLong));
        String name = mediaItem.name;
        if (name != null) {
            hashMap.put("name", name);
            hashMap.put("filename", name);
            hashMap.put("title", name);
            boolean z = WebLinkHelper.isAmazonBuild;
            Regex pattern = MediaFileNames.SECONDS_SUFFIX_PATTERN;
            hashMap.put("ext", ColorMath.getFileExtension(name));
        }
        hashMap.put("size", Long.valueOf(mediaItem.size));
        hashMap.put("type", mediaItem.isVideo ? "video" : "photo");
        hashMap.put("duration", Long.valueOf(mediaItem.duration));
        String filePath = mediaItem.filePath;
        if (filePath != null) {
            hashMap.put("filepath", filePath);
        }
        hashMap.put("local_type", 2);
        hashMap.put("isAlbum", Boolean.FALSE);
    }
}
