/*
 * Abstract base type whose serialization is delegated to SerializableAsSerializer, with a shared
 * Companion instance.
 */
package unnamed;

@Serializable(with = SerializableAsSerializer.class)
public abstract class SerializableAs {
    public SerializableAs() {}

    public static final SerializableAsCompanion Companion = new SerializableAsCompanion();
}
