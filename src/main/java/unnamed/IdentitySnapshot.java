package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored identity (modification time and size) of each device photo of an album, by id, so a
 * refresh can tell which photos changed.
 */
public final class IdentitySnapshot {
    private final HashMap<String, String> identities = new HashMap<>();

    public IdentitySnapshot(byte kind) {
    }

    /** From a stored IMAGES_ listing. */
    public IdentitySnapshot(JSONArray items) {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && item.has("id")) {
                identities.put(item.optString("id"), identityOf(item.opt("date_long"), item.opt("modified"), item.opt("size")));
            }
        }
    }

    public void add(Map item) {
        Object id = item.get("id");
        if (id != null) {
            identities.put(String.valueOf(id), identityOf(item.get("date_long"), item.get("modified"), item.get("size")));
        }
    }

    public boolean isEmpty() {
        return identities.isEmpty();
    }

    /** A photo unknown to the snapshot is new, not changed. */
    public boolean isChanged(Map item) {
        Object id = item.get("id");
        String previous = id == null ? null : identities.get(String.valueOf(id));
        return previous != null && !previous.equals(identityOf(item.get("date_long"), item.get("modified"), item.get("size")));
    }

    private static String identityOf(Object dateLong, Object modified, Object size) {
        return String.valueOf(dateLong) + "|" + modified + "|" + size;
    }
}
