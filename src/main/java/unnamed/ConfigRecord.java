/*
 * Holds a name, a JSON config and a tag set, and passes the id and payload to BaseRecord.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class ConfigRecord extends BaseRecord {
    public final String name;
    public final JSONObject config;
    public final Set tags;

    public ConfigRecord(String name, JSONObject payload, String id, JSONObject config, Set set) {
        super(id, payload);
        this.name = name;
        this.config = config;
        // A null set becomes the shared immutable empty set, so tags is never null.
        this.tags = set == null ? Collections.EMPTY_SET : set;
    }
}
