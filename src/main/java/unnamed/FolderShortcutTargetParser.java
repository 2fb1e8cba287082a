package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a FolderShortcutTarget back from the JSON FolderShortcutTarget.toJson wrote (version 1;
 * fields left out there come back as null), and keeps the album fields a shortcut stores.
 */
public final class FolderShortcutTargetParser {
    private FolderShortcutTargetParser() {
    }

    public static FolderShortcutTarget parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        int version = json.getInt("version");
        if (version != 1) {
            throw new JSONException("Unknown folder shortcut version " + version);
        }
        LinkedHashMap album = new LinkedHashMap();
        JSONObject albumJson = json.getJSONObject("album");
        for (Iterator keys = albumJson.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            album.put(key, albumJson.get(key));
        }
        return new FolderShortcutTarget(optString(json, "account"), json.getInt("source"), optString(json, "storage"),
                optString(json, "server"), optString(json, "share"), optString(json, "dlna"), album);
    }

    /** The entries of the album map whose keys are FolderShortcutTarget.knownKeys, in map order, without nulls. */
    public static LinkedHashMap filterAlbumFields(HashMap map) {
        LinkedHashMap filtered = new LinkedHashMap();
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (FolderShortcutTarget.knownKeys.contains(e.getKey()) && e.getValue() != null) {
                filtered.put(e.getKey(), e.getValue());
            }
        }
        return filtered;
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
