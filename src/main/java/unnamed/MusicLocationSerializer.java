/*
 * Writes a MusicLocation by opening a structure on the shared descriptor, letting
 * MusicLocation.writeSelf emit the fields, then closing it. Reads it back by taking elements in
 * whatever order the decoder yields until DECODE_DONE. It collects the strings by element index
 * and records each index seen in a bit mask, so the constructor can tell absent elements from ones
 * decoded as null.
 */
package unnamed;

import com.bravazo.sharedlibrary.MusicLocation;

import java.util.Collections;

import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.StringSerializer;

/**
 * kotlinx.serialization form of MusicLocation: source (required), then id, title, remoteId,
 * connectionId and path, each optional and nullable. Element k is bit 1 &lt;&lt; k of the mask the
 * deserializing constructor takes.
 */
public final class MusicLocationSerializer implements KSerializer<MusicLocation> {
    public static final MusicLocationSerializer INSTANCE = new MusicLocationSerializer();
    public static final String[] names = {"source", "id", "title", "remoteId", "connectionId", "path"};
    /**
     * Built once when the class loads. Element 0 is a plain, non-optional string; the others are
     * nullable strings marked optional.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.buildClassSerialDescriptor(
            "com.bravazo.sharedlibrary.MusicLocation", new SerialDescriptor[0], builder -> {
                builder.element(names[0], StringSerializer.INSTANCE.getDescriptor(), Collections.emptyList(), false);
                // Starts at 1 because element 0 is added above with a different, non-nullable
                // descriptor.
                for (int k = 1; k < names.length; k++) {
                    builder.element(names[k], BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE).getDescriptor(), Collections.emptyList(), true);
                }
                return Unit.INSTANCE;
            });

    private MusicLocationSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, MusicLocation value) {
        CompositeEncoder output = encoder.beginStructure(descriptor);
        MusicLocation.writeSelf(value, output, descriptor);
        output.endStructure(descriptor);
    }

    @Override
    public MusicLocation deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // Slots left unfilled stay null, and the mask still marks them as absent.
        String[] values = new String[names.length];
        int seen = 0;
        // Formats may omit optional elements or reorder them, so each index is handled as it
        // arrives, not by position.
        for (int index = input.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = input.decodeElementIndex(descriptor)) {
            if (index == 0) {
                values[0] = input.decodeStringElement(descriptor, 0);
            } else if (index > 0 && index < names.length) {
                values[index] = input.decodeNullableSerializableElement(descriptor, index, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), null);
            } else {
                // Any index other than 0 through 5 and DECODE_DONE, including negative ones, ends
                // decoding here.
                throw new kotlinx.serialization.SerializationException("Unknown element " + index);
            }
            // Only indexes 0 to 5 reach this line, so the mask stays within 63; for example,
            // reading source and title gives 1 | 4 = 5.
            seen |= 1 << index;
        }
        input.endStructure(descriptor);
        return new MusicLocation(seen, values[0], values[1], values[2], values[3], values[4], values[5]);
    }
}
