package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated protocol-buffer messages: each message class registers its default
 * instance when it loads, and dynamicMethod answers the message's schema operations by number
 * (3 gives its MessageInfo).
 */
public abstract class ProtoMessageBase {
    private static final Map<Class<?>, ProtoMessageBase> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefault(Class<?> type, ProtoMessageBase instance) {
        defaultInstances.put(type, instance);
    }

    /** Loads the class when needed, so its static block has registered the default instance. */
    public static <T extends ProtoMessageBase> T defaultInstance(Class<T> type) {
        ProtoMessageBase instance = defaultInstances.get(type);
        if (instance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = defaultInstances.get(type);
        }
        if (instance == null) {
            throw new IllegalStateException("Unable to get default instance for: " + type.getName());
        }
        return type.cast(instance);
    }

    public abstract Object dynamicMethod(int method);
}
