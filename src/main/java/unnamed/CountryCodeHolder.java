/*
 * Parses a JSON string and keeps its countryCode field; malformed JSON throws JSONException, and a
 * missing key gives optString's empty default.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryCodeHolder {
    public final String countryCode;

    public CountryCodeHolder(String str) throws JSONException {
        this.countryCode = new JSONObject(str).optString("countryCode");
    }
}
