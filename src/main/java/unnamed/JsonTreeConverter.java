package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class JsonTreeConverter {

    /**
     * Converts a JSON tree into plain Java collections and scalar values.
     *
     * <p>Objects become maps, arrays become lists and JSON null becomes null; booleans stay booleans, numbers become
     * doubles, other primitives become strings, and any other node becomes its string form.</p>
     *
     * @param value tree value to convert.
     * @return JVM representation using maps, lists, Boolean, Double, or String.
     */
    public static Serializable toNativeValue(JsonNode value) {
        if (value instanceof JsonObjectNode) {
            HashMap result = new HashMap();
            JsonObjectNode obj = value.asObject();

            Iterator jsonIt = obj.members.keySet().iterator();
            while (jsonIt.hasNext()) {
                // The key is read from the node returned by nextNode(), which advances the
                // iterator; next() is not called.
                String key = (String) ((TreeIterator) jsonIt).nextNode().key;
                result.put(key, toNativeValue(obj.get(key)));
            }

            return result;
        } else if (value instanceof JsonArrayNode) {
            ArrayList result = new ArrayList();

            Iterator ysIt = ((JsonArrayNode) value).elements.iterator();
            while (ysIt.hasNext()) {
                JsonNode child = (JsonNode) ysIt.next();
                result.add(toNativeValue(child));
            }

            return result;
        } else if (value instanceof SentinelKey) {
            return null;
        } else if (value instanceof JsonValueNode) {
            Object prim = ((JsonValueNode) value).value;
            if (prim instanceof Boolean) {
                return ((JsonValueNode) value).asBoolean();
            }

            // Integers also become doubles, e.g. 3 becomes 3.0. Values beyond 2^53 lose precision.
            return prim instanceof Number
                    ? java.lang.Double.valueOf(((JsonValueNode) value).asNumber().doubleValue())
                    : ((JsonValueNode) value).asString();
        } else {
            // Nodes of any other kind fall back to their toString() form.
            return value.toString();
        }
    }
}
