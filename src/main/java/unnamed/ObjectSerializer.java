/*
 * Writes an object to an Encoder and reads one back from a Decoder, following its
 * SerialDescriptor.
 */
package unnamed;

public interface ObjectSerializer {
    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, Object obj);

    Object deserialize(Decoder decoder);
}
