/*
 * A Map built on e47 that also implements the desugared j$.util.Map. compute, computeIfAbsent,
 * computeIfPresent, merge, forEach and replaceAll forward to the Map$_CC default implementations.
 * entrySet, keySet and values each build their view on the first call and return that same
 * instance afterwards.
 */
package unnamed;

import j$.util.Map$_CC;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ArrayMap2 extends e47 implements Map, j$.util.Map {
    /**
     * The three view fields start null and are filled in by their getters, so every caller of a
     * getter shares one view object.
     */
    public MapView entrySetCache;
    public MapKeySet keySetCache;
    public ArrayValues valuesCache;

    @Override
    public Object compute(Object key, BiFunction function) {
        return Map$_CC.$default$compute(this, key, function);
    }

    @Override
    public Object computeIfAbsent(Object key, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, key, function);
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction function) {
        return Map$_CC.$default$computeIfPresent(this, key, function);
    }

    @Override
    public final Set entrySet() {
        MapView v;
        v = this.entrySetCache;
        if (v == null) {
            v = new MapView(this, (byte) 0);
            this.entrySetCache = v;
        }
        return v;
    }

    @Override
    public void forEach(BiConsumer consumer) {
        Map$_CC.$default$forEach(this, consumer);
    }

    /**
     * Returns false at the first key that super.containsKey rejects. An empty collection returns
     * true.
     */
    public final boolean containsAllKeys(Collection keys) {
        for (Object key : keys) {
            if (!super.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Set keySet() {
        MapKeySet v;
        v = this.keySetCache;
        if (v == null) {
            v = new MapKeySet(this);
            this.keySetCache = v;
        }
        return v;
    }

    /**
     * Returns true when field c differs after the removals from its value on entry. An empty
     * collection returns false.
     */
    public final boolean removeAllKeys(Collection keys) {
        int modificationCount = this.c;
        for (Object key : keys) {
            super.remove(key);
        }
        return modificationCount != this.c;
    }

    @Override
    public Object merge(Object key, Object value, BiFunction function) {
        return Map$_CC.$default$merge(this, key, value, function);
    }

    @Override
    public final void putAll(Map from) {
        int count = this.c;
        int size = count + from.size();
        // b is given the current c plus the incoming size before any put; for example, c 3 and a
        // 5-entry map give b(8). Entries are then added one at a time through put, so existing
        // keys are overwritten.
        this.b(size);
        for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void replaceAll(BiFunction function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    @Override
    public final Collection values() {
        ArrayValues v;
        v = this.valuesCache;
        if (v == null) {
            v = new ArrayValues(this);
            this.valuesCache = v;
        }
        return v;
    }

    public ArrayMap2() {
        super();
    }

    public ArrayMap2(int capacity) {
        super(capacity);
    }
}
