/*
 * Serializer for insertion-ordered maps that builds its results in a LinkedHashMap, using the key
 * and value serializers held by the superclass.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedHashMapSerializer extends KeyValueSerializer {
    public final MapDescriptor descriptor;

    public LinkedHashMapSerializer(ObjectSerializer kSerializer, ObjectSerializer vSerializer) {
        super(kSerializer, vSerializer);
        TypeDescriptor keyDesc = kSerializer.getDescriptor();
        TypeDescriptor valueDesc = vSerializer.getDescriptor();
        // Built once from both element descriptors and returned by getDescriptor.
        this.descriptor = new MapDescriptor("kotlin.collections.LinkedHashMap", keyDesc, valueDesc);
    }

    @Override
    public Object createBuilder() {
        return new LinkedHashMap();
    }

    @Override
    public int builderSize(Object obj) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) obj;
        // Twice the entry count: a map of 3 entries gives 6.
        return linkedHashMap.size() * 2;
    }

    @Override
    public Iterator iteratorOf(Object obj) {
        Map map = (Map) obj;
        return map.entrySet().iterator();
    }

    @Override
    public int sizeOf(Object obj) {
        Map map = (Map) obj;
        return map.size();
    }

    @Override
    public Object toBuilder(Object obj) {
        throw null;
    }

    @Override
    public Object toResult(Object obj) {
        // The builder itself is returned as the result, without copying.
        LinkedHashMap map = (LinkedHashMap) obj;
        return map;
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return this.descriptor;
    }
}
