/*
 * A kotlinx.serialization serializer for the weather Main type with four elements: temp and
 * feels_like, which are required floats, and humidity (Int) and pressure (Float), which are
 * optional and nullable. Decoding reads elements in whatever order the decoder yields and records
 * each index seen in a bit mask passed to the Main constructor. Encoding is delegated to Main's
 * generated write$Self method.
 */
package unnamed;

import com.bravazo.sharedlibrary.weather.Main;

public final class WeatherMainSerializer implements GenericSerializer {

    public static final WeatherMainSerializer INSTANCE = new WeatherMainSerializer();

    private static final SerialDescriptor descriptor;

    @Override
    public final ObjectSerializer[] childSerializers() {
        FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
        // The order matches the descriptor's element indexes 0 to 3, and only the last two are
        // wrapped as nullable.
        return new ObjectSerializer[]{floatSerializer, floatSerializer, FeatureFlags3.nullable(IntSerializer.INSTANCE), FeatureFlags3.nullable(floatSerializer)};
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        MessageAccessor composite = decoder.beginStructure(descriptor);
        // Bit n is set when element n was read. For example, reading only temp and humidity gives
        // 1|4 = 5, and unread elements reach the constructor as 0 or null.
        int mask = 0;
        float temp = 0.0f;
        float feelsLike = 0.0f;
        Integer humidity = null;
        Float pressure = null;
        boolean reading = true;
        while (reading) {
            int index = composite.decodeElementIndex(descriptor);
            // An index of -1 marks the end of the structure.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                temp = composite.decodeFloatElement(descriptor, 0);
                mask |= 1;
            } else if (index == 1) {
                feelsLike = composite.decodeFloatElement(descriptor, 1);
                mask |= 2;
            } else if (index == 2) {
                // The value decoded so far is passed in as the previous value.
                humidity = (Integer) composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, humidity);
                mask |= 4;
            } else if (index == 3) {
                pressure = (Float) composite.decodeNullableSerializableElement(descriptor, 3, FloatSerializer.INSTANCE, pressure);
                mask |= 8;
            } else {
                // Any index outside 0 to 3 goes to throwIndexed.
                Dispatcher3.throwIndexed(index);
                return null;
            }
        }
        composite.endStructure(descriptor);
        return new Main(mask, temp, feelsLike, humidity, pressure, null);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Main value = (Main) obj;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        Main.write$Self$sharedLibrary_release(value, composite, descriptor);
        composite.endStructure(descriptor);
    }

    @Override
    public final ObjectSerializer[] typeParametersSerializers() {
        return EmptyTypeSerializers.EMPTY;
    }

    static {
        // The true flags mark humidity and pressure as optional, so they may be absent from the
        // input, while temp and feels_like are required.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bravazo.sharedlibrary.weather.Main", INSTANCE, 4);
        serialDescriptor.addElement("temp", false);
        serialDescriptor.addElement("feels_like", false);
        serialDescriptor.addElement("humidity", true);
        serialDescriptor.addElement("pressure", true);
        descriptor = serialDescriptor;
    }
}
