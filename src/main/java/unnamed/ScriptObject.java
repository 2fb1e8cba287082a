/*
 * Base for script objects whose members live in a string-keyed map. Reading an absent key gives
 * ScriptValue.UNDEFINED, and writing null deletes the key, so hasMember and getKeys only see
 * stored non-null values. Equality and hashing rest on the name alone, and the conversions are
 * fixed at true and NaN. Method calls other than toString go to TypeRegistry.callMember.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ScriptObject implements ScriptValue, JsSerializable {

    public final String name;
    public final HashMap properties = new HashMap<String, ScriptValue>();

    public ScriptObject(String name) {
        this.name = name;
    }

    @Override
    public final ScriptValue getMember(String key) {
        ScriptValue field;
        // The key is checked with containsKey rather than by testing get for null; since setMember
        // never stores null, both tests agree.
        if(properties.containsKey(key)) {
            field = (ScriptValue)properties.get(key);
        } else {
            field = ScriptValue.UNDEFINED;
        }

        return field;
    }

    @Override
    public final boolean hasMember(String key) {
        return properties.containsKey(key);
    }

    @Override
    public final void setMember(String key, ScriptValue value)  {
        if(value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof ScriptObject)) {
            return false;
        } else {
            ScriptObject that = (ScriptObject)other;
            // Two objects with the same name are equal whatever their properties hold. With a null
            // name, an object is equal only to itself, which fits hashCode returning 0.
            return this.name != null?this.name.equals(that.name):false;
        }
    }

    @Override
    public final int hashCode() {
        return this.name != null?this.name.hashCode():0;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final String getClassName() {
        return this.name;
    }

    @Override
    public final Iterator getKeys()  {
        Iterator i = properties.keySet().iterator();
        return new KeyIterator(i);
    }

    @Override
    public ScriptValue toPrimitive() {
        return this;
    }

    public abstract ScriptValue callFunction(ScriptContext ctx, List args);

    @Override
    public final ScriptValue callMethod(String methodName, ScriptContext ctx, ArrayList args)  {
        // toString is answered from the name here and never reaches TypeRegistry.
        if("toString".equals(methodName)) {
            return new JsString(name);
        } else {
            return TypeRegistry.callMember(this, new JsString(methodName), ctx, args);
        }
    }
}
