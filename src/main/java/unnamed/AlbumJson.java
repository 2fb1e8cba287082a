/*
 * Converts album entries held as LabeledItem to and from key/value form. fromJson reads bucket,
 * title, date_long and an optional parent_path back into a LabeledItem. The two writeTo overloads
 * emit the same key set, one into a JSONObject and one into a HashMap, and mark the entry as a
 * folder album with local_type 2. The name, filename and empty-string keys are written but
 * fromJson never reads them, so a round trip keeps only id, label, parent path and time.
 */
package unnamed;

import java.util.HashMap;

import com.bravazo.sharedlibrary.LocalPhotoUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AlbumJson {
    public static LabeledItem fromJson(JSONObject json) throws JSONException {
        json.getClass();
        String imageUri = LocalPhotoUtils.getIMAGE_URI();
        // JSONObject.get throws JSONException if bucket or title is missing, and the String cast
        // throws ClassCastException for a non-string value; getLong below also throws when
        // date_long is absent or not numeric.
        Object bucketValue = json.get("bucket");
        bucketValue.getClass();
        String bucketId = (String) bucketValue;
        Object titleValue = json.get("title");
        titleValue.getClass();
        String title = (String) titleValue;
        long dateLong = json.getLong("date_long");
        // parent_path is only written when present
        String parentPath = (String) json.opt("parent_path");
        return new LabeledItem(bucketId, title, parentPath, dateLong);
    }

    public static void writeTo(LabeledItem labeledItem, JSONObject json) throws JSONException {
        labeledItem.getClass();
        String imageUri = LocalPhotoUtils.getIMAGE_URI();
        // The empty-string key holds the bucket id with a fixed prefix, e.g. id "123" gives
        // "local2.album.123"; concat throws NullPointerException if the id is null.
        json.put("", "local2.album.".concat(labeledItem.id));
        json.put("bucket", labeledItem.id);
        json.put("name", labeledItem.label);
        json.put("filename", labeledItem.label);
        json.put("title", labeledItem.label);
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        json.put("date_long", labeledItem.modifiedTime);
        String parentPath = labeledItem.parentPath;
        if (parentPath != null) {
            json.put("parent_path", parentPath);
        }
        json.put("local_type", 2);
        json.put("type", "folder");
        json.put("isAlbum", true);
    }

    /**
     * Mirrors the JSONObject overload key for key, so the two outputs stay interchangeable;
     * date_long is boxed as Long, local_type as Integer and isAlbum as Boolean.TRUE.
     */
    public static void writeTo(LabeledItem labeledItem, HashMap map) {
        String imageUri = LocalPhotoUtils.getIMAGE_URI();
        map.put("", "local2.album.".concat(labeledItem.id));
        map.put("bucket", labeledItem.id);
        map.put("name", labeledItem.label);
        map.put("filename", labeledItem.label);
        map.put("title", labeledItem.label);
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        map.put("date_long", Long.valueOf(labeledItem.modifiedTime));
        String parentPath = labeledItem.parentPath;
        if (parentPath != null) {
            map.put("parent_path", parentPath);
        }
        map.put("local_type", 2);
        map.put("type", "folder");
        map.put("isAlbum", Boolean.TRUE);
    }
}
