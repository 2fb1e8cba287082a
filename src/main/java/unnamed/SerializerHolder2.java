/*
 * Returns the shared SerializerImpl.INSTANCE on every serializer() call.
 */
package unnamed;

public final class SerializerHolder2 {
    public final ObjectSerializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
