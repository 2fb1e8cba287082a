/*
 * Implements a script object as a HashMap from string keys to JsValue. A missing key reads as
 * UNDEFINED and storing null deletes the key. The fixed conversions make every object truthy, NaN
 * as a number and "[object Object]" as a string. callMethod answers toString itself and hands
 * every other method name to TypeRegistry.invoke. The static toJson and fromJsonEntity build
 * script values from plain Java maps, lists and scalars or from ValueEntity trees, recursing into
 * nested containers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsObject implements JsValue, JsSerializable {
    /**
     * Keys are Strings and values are JsValues; HashMap order is unspecified, so keyIterator and
     * toString do not follow insertion order.
     */
    public final HashMap properties = new HashMap();

    @Override
    public final JsValue get(String key) {
        return (JsValue)(this.properties.containsKey(key) ? (JsValue)this.properties.get(key) : JsValue.UNDEFINED);
    }

    @Override
    public final void set(String key, JsValue value) {
        // A null value removes the key, so has returns false afterwards instead of reporting a
        // stored null.
        if(value == null) {
            this.properties.remove(key);
        } else {
            this.properties.put(key, value);
        }
    }

    @Override
    public final boolean has(String key) {
        return this.properties.containsKey(key);
    }

    @Override
    public final Boolean toBoolean() {
        return true;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final String toJsString() {
        return "[object Object]";
    }

    @Override
    public final Iterator keyIterator() {
        final Iterator keys = this.properties.keySet().iterator();
        return new KeyIterator(keys);
    }

    @Override
    public final JsValue deepCopy() {
        JsObject copy = new JsObject();
        // Values that are JsSerializable, which includes JsObject itself, are shared with the
        // copy; only other values get their own deepCopy.
        Iterator entries = this.properties.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            if(entry.getValue() instanceof JsSerializable) {
                copy.properties.put((String)entry.getKey(), (JsValue)entry.getValue());
            } else {
                copy.properties.put((String)entry.getKey(), ((JsValue)entry.getValue()).deepCopy());
            }
        }

        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof JsObject)) {
            return false;
        } else {
            JsObject other = (JsObject)o;
            return this.properties.equals(other.properties);
        }
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode();
    }

    @Override
    public final String toString() {
        // Each entry is written as "key: value," and the final comma is then removed, so a map of
        // a=1 and b=2 prints as {a: 1,b: 2}, and an empty map prints as {}.
        StringBuilder builder = new StringBuilder("{");
        if(!this.properties.isEmpty()) {
            Iterator keys = this.properties.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                builder.append(String.format("%s: %s,", key, this.properties.get(key)));
            }

            builder.deleteCharAt(builder.lastIndexOf(","));
        }

        return builder.append("}").toString();
    }

    @Override
    public JsValue callMethod(String name, ScriptContext context, ArrayList args) {
        if("toString".equals(name)) {
            return new JsString(this.toString());
        } else {
            return TypeRegistry.invoke(this, new JsString(name), context, args);
        }
    }

    // Script-value conversions (were merged into ImageFetcher, which has no use for them).
      /**
       * Converts Java object to JsValue
       */
      public static JsValue toJson(Object val) {
        // Long and Integer are widened to double. Types not listed, such as Float or Short, go to
        // CastLogHelper.invalidValue and yield null if that call returns.
        if (val == null) {
          return JsValue.NULL;
        } else if (val instanceof String) {
          return new JsString((String) val);
        } else if (val instanceof Double) {
          return new JsNumber(((Double) val));
        } else if (val instanceof Long) {
          return new JsNumber(((Long) val).doubleValue());
        } else if (val instanceof Integer) {
          return new JsNumber(((Integer) val).doubleValue());
        } else if (val instanceof Boolean) {
          return new JsBoolean((Boolean) val);
        } else if (val instanceof Map) {
          JsObject res = new JsObject();
          Map map = (Map) val;
          for (Object key : map.keySet()) {
            Object value = map.get(key);
            JsValue mappedValue = toJson(value);
            // Entries with a null key are dropped after their value is converted; other keys
            // become strings, so key 1 is stored as "1".
            if (key != null) {
              String strKey;
              if (key instanceof String) {
                strKey = (String) key;
              } else {
                strKey = key.toString();
              }
              res.set(strKey, mappedValue);
            }
          }
          return res;
        } else if (val instanceof List) {
          JsArray res = new JsArray();
          for (Object item : ((List) val)) {
            JsValue mappedItem = toJson(item);
            // Appending at index length() keeps the list order.
            res.put(res.length(), mappedItem);
          }
          return res;
        } else {
          CastLogHelper.invalidValue("Invalid value type");
        }

        return null;
      }

      /**
       * Converts ValueEntity to JsValue
       */
      public static JsValue fromJsonEntity(ValueEntity item) {
        if (item == null) {
          return JsValue.UNDEFINED;
        }
        // The type code is shifted down by one before the switch. So getType() 2 gives a string, 3
        // a number, 4 a boolean and 5 a named list; any other code goes to invalidValue.
        switch (item.getType() - 1) {
          case 1:
            // An absent value falls back to EMPTY_STRING for strings, and to a number or boolean
            // wrapper built from null for the other scalar types.
            return item.hasString() ? new JsString(item.getString()) : JsValue.EMPTY_STRING;
          case 2:
            return item.hasNumber() ? new JsNumber(item.getNumber()) : new JsNumber(null);
          case 3:
            return item.hasBool() ? new JsBoolean(item.getBool()) : new JsBoolean(null);
          case 4:
            List<ValueEntity> items = item.getItems();
            List<JsValue> children = new ArrayList<>();
            for (ValueEntity entity : items) {
              JsValue newItem = fromJsonEntity(entity);
              children.add(newItem);
            }
            String name = item.getName();
            return new NamedJsList(name, children);
        }

        CastLogHelper.invalidValue("Unknown type found. Cannot convert entity");
        return null;
      }
}
