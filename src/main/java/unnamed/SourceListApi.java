/*
 * Fetches and flattens the signed-in account's list of drives from the photo service. fetch takes
 * the account's session token, sends a GET for the user's drives and returns the response's
 * "value" array, turning any JSON error into a download-failed UserException; parse then maps that
 * array to one map per drive.
 */
package unnamed;

import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The photo service's list of sources (drives) of the signed-in account.
 */
public final class SourceListApi {
    private SourceListApi() {
    }

    public static JSONArray fetch() throws UserException {
        String token = ImageRepository.INSTANCE.account.getSession(Application.instance.getApplicationContext());
        try {
            // The body must be a JSON object with a "value" array; a non-JSON body or a missing
            // key throws JSONException.
            return new JSONObject(ApiRequests.requestGet(token, "https://graph.microsoft.com/v1.0/me/drives", null)).getJSONArray("value");
        } catch (JSONException e) {
            throw new UserException(R.string.error_download_failed, e);
        }
    }

    /** One map per source: its id, name and drive type. */
    public static ArrayList parse(JSONArray items) {
        ArrayList<HashMap<String, Object>> sources = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not JSON objects are skipped instead of failing the list.
            if (item == null) {
                continue;
            }
            HashMap<String, Object> source = new HashMap<>();
            source.put("id", item.optString("id"));
            // When the entry has no name key, its id is shown as the name.
            source.put("name", item.optString("name", item.optString("id")));
            source.put("driveType", item.optString("driveType"));
            sources.add(source);
        }
        return sources;
    }
}
