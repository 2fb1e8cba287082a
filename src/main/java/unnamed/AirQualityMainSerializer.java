/*
 * Reads and writes AirQualityMain values through a descriptor with one optional element, "aqi", a
 * nullable float. deserialize asks the composite decoder for element indices in a loop and records
 * each element seen in a bit mask. It then passes that mask and the value to the AirQualityMain
 * constructor. serialize opens a structure, hands field writing to the class's own write method,
 * and closes the structure. The static block builds the descriptor after INSTANCE is assigned,
 * since the descriptor is given INSTANCE.
 */
package unnamed;

import com.bravazo.sharedlibrary.weather.AirQualityMain;

public final class AirQualityMainSerializer implements GeneratedSerializer {
    public static final AirQualityMainSerializer INSTANCE = new AirQualityMainSerializer();

    private static final SerialDescriptor descriptor;

    public AirQualityMainSerializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int index;
        int seen0;
        Float aqi;

        seen0 = 0;
        aqi = null;

        boolean reading;
        SerialDescriptor descriptor = AirQualityMainSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);

        reading = true;

        while (reading) {
            index = input.decodeElementIndex(descriptor);
            switch (index) {
                case 0:
                    aqi = (Float) input.decodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, aqi);
                    // Bit 0 marks aqi as read: input {} leaves seen0 at 0, while {"aqi": null}
                    // sets it to 1 with aqi still null.
                    seen0 |= 1;
                    continue;
                // -1 means the decoder has no more elements, so the loop ends and endStructure
                // runs.
                case -1:
                    reading = false;
                    continue;
                default:
                    SerializerErrors.unknownField(index);
                    return null;
            }
        }
        input.endStructure(descriptor);
        return new AirQualityMain(seen0, aqi, null);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {

        AirQualityMain value = (AirQualityMain) obj;
        SerialDescriptor descriptor = AirQualityMainSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);

        AirQualityMain.write$Self$sharedLibrary_release(value, output, descriptor);
        output.endStructure(descriptor);
    }

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bravazo.sharedlibrary.weather.AirQualityMain", INSTANCE, 1);
        // true marks aqi as optional, so input without it still decodes.
        serialDescriptor.addElement("aqi", true);
        descriptor = serialDescriptor;
    }

}
