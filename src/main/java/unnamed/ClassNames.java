/*
 * Holds lookup tables between primitive classes, their wrapper classes and their one-letter JVM
 * descriptors, filled in static initializers. The tables are built in a fixed order:
 * WRAPPER_TO_PRIMITIVE is derived by iterating PRIMITIVE_TO_WRAPPER, so it must be initialized
 * after it. simpleName uses PRIMITIVE_DESCRIPTORS to turn array class names into readable names.
 */
package unnamed;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ClassNames {
    /**
     * Maps a descriptor letter to its primitive keyword, e.g. "I" to "int"; the map is
     * unmodifiable.
     */
    public static final Map PRIMITIVE_DESCRIPTORS;

    static {
        String.valueOf('.');
        String.valueOf('$');
    }

    /**
     * void maps to itself rather than to a wrapper class.
     */
    public static final HashMap PRIMITIVE_TO_WRAPPER = new HashMap();

    static {
        PRIMITIVE_TO_WRAPPER.put(Boolean.TYPE, Boolean.class);
        PRIMITIVE_TO_WRAPPER.put(Byte.TYPE, Byte.class);
        PRIMITIVE_TO_WRAPPER.put(Character.TYPE, Character.class);
        PRIMITIVE_TO_WRAPPER.put(Short.TYPE, Short.class);
        PRIMITIVE_TO_WRAPPER.put(Integer.TYPE, Integer.class);
        PRIMITIVE_TO_WRAPPER.put(Long.TYPE, Long.class);
        PRIMITIVE_TO_WRAPPER.put(Double.TYPE, Double.class);
        PRIMITIVE_TO_WRAPPER.put(Float.TYPE, Float.class);
        Class<Void> voidType = Void.TYPE;
        PRIMITIVE_TO_WRAPPER.put(voidType, voidType);
    }

    public static final HashMap WRAPPER_TO_PRIMITIVE = new HashMap();

    static {
        for (Class primitive : (Set<Class>) PRIMITIVE_TO_WRAPPER.keySet()) {
            Class wrapper = (Class) PRIMITIVE_TO_WRAPPER.get(primitive);
            // The self-mapped void entry is skipped, so void has no reverse entry.
            if (!primitive.equals(wrapper)) {
                WRAPPER_TO_PRIMITIVE.put(wrapper, primitive);
            }
        }
    }

    static {
        HashMap descriptors = new HashMap();
        descriptors.put("int", "I");
        descriptors.put("boolean", "Z");
        descriptors.put("float", "F");
        descriptors.put("long", "J");
        descriptors.put("short", "S");
        descriptors.put("byte", "B");
        descriptors.put("double", "D");
        descriptors.put("char", "C");
        descriptors.put("void", "V");
        HashMap reversed = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) descriptors.entrySet()) {
            reversed.put(entry.getValue(), entry.getKey());
        }
        Collections.unmodifiableMap(descriptors);
        PRIMITIVE_DESCRIPTORS = Collections.unmodifiableMap(reversed);
    }

    /**
     * Builds a readable name: "[[Ljava.util.Map$Entry;" loses both '[' (suffix "[][]") and its L
     * and ';', then its package, giving "Map.Entry[][]"; "[I" becomes "int[]", and
     * "java.lang.String" becomes "String".
     */
    public static String simpleName(Class cls) {
        String name = cls.getName();
        if (name.length() == 0) {
            return "";
        }
        StringBuilder arraySuffix = new StringBuilder();
        if (name.startsWith("[")) {
            while (name.charAt(0) == '[') {
                name = name.substring(1);
                arraySuffix.append("[]");
            }
            // Strips the 'L' prefix and ';' suffix of an object type descriptor
            if (name.charAt(0) == 'L' && name.charAt(name.length() - 1) == ';') {
                name = MessageBuilder.trimEnds(1, name, 1);
            }
            Map map = PRIMITIVE_DESCRIPTORS;
            // Only a bare primitive descriptor left after stripping the brackets matches here, so
            // a one-letter class name can only be altered inside an array name.
            if (map.containsKey(name)) {
                name = (String) map.get(name);
            }
        }
        int packageEnd = name.lastIndexOf('.');
        // The '$' search starts after the last '.', so only a nested-class separator in the simple
        // part triggers the replacement.
        int innerStart = name.indexOf('$', packageEnd == -1 ? 0 : packageEnd + 1);
        String simple = name.substring(packageEnd + 1);
        if (innerStart != -1) {
            simple = simple.replace('$', '.');
        }
        return simple + arraySuffix;
    }
}
