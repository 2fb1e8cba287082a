/*
 * Passes a key and a JSONObject to wb. Its string form is only b's own toString, without the key.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonObjectWrapper extends wb {
    @Override
    public final String toString() {
        return this.b.toString();
    }

    public JsonObjectWrapper(String key, JSONObject object) {
        super(key, object);
    }
}
