/*
 * Every call returns the shared SerializerRegistry.INSTANCE as the ObjectSerializer.
 */
package unnamed;

public final class SerializerHolder4 {
    public final ObjectSerializer serializer() {
        return SerializerRegistry.INSTANCE;
    }
}
