/*
 * Serializes the air-quality record, whose three optional float fields are uv_index, us_aqi and
 * european_aqi, in that element order. One shared instance owns the descriptor built in the static
 * block. Deserializing walks the element indices that the decoder reports and tracks which fields
 * it saw. Serializing wraps the record's own generated write method between the begin and end of
 * the structure.
 */
package unnamed;

import com.bravazo.sharedlibrary.weather.OpenMeteoAirQualityCurrent;

public final class OpenMeteoAirQualityCurrentSerializer implements GenericSerializer {
    public static final OpenMeteoAirQualityCurrentSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        OpenMeteoAirQualityCurrentSerializer openMeteoAirQualityCurrentSerializer = new OpenMeteoAirQualityCurrentSerializer();
        INSTANCE = openMeteoAirQualityCurrentSerializer;
        // The descriptor takes this serializer and an element count of 3; the true flag marks each
        // element optional, so input may omit any of them.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.bravazo.sharedlibrary.weather.OpenMeteoAirQualityCurrent", openMeteoAirQualityCurrentSerializer, 3);
        generatedDescriptor.addElement("uv_index", true);
        generatedDescriptor.addElement("us_aqi", true);
        generatedDescriptor.addElement("european_aqi", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public ObjectSerializer[] childSerializers() {
        FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
        // Each child is the float serializer wrapped as nullable, matching the nullable element
        // decoding below.
        return new ObjectSerializer[]{FeatureFlags3.nullable(floatSerializer), FeatureFlags3.nullable(floatSerializer), FeatureFlags3.nullable(floatSerializer)};
    }

    @Override
    public Object deserialize(Decoder2 decoder) {
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        Object uvIndex = null;
        Object usAqi = null;
        boolean decoding = true;
        Object europeanAqi = null;
        // Bits 0, 1 and 2 record which of the three fields appeared; input holding only us_aqi and
        // european_aqi ends with mask 2 | 4 = 6.
        int seenMask = 0;
        while (decoding) {
            int index = composite.decodeElementIndex(descriptor);
            // -1 is the decoder's signal that the structure has no more elements.
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                // The value decoded so far is passed in, so a key that repeats is decoded against
                // it.
                uvIndex = composite.decodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, uvIndex);
                seenMask |= 1;
            } else if (index == 1) {
                usAqi = composite.decodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, usAqi);
                seenMask |= 2;
            } else if (index != 2) {
                SerializationErrors.unknownIndex(index);
                return null;
            } else {
                europeanAqi = composite.decodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, europeanAqi);
                seenMask |= 4;
            }
        }
        composite.endStructure(descriptor);
        // The seen-field mask is passed along with the three values, and the last argument is
        // null.
        return new OpenMeteoAirQualityCurrent(seenMask, (Float) uvIndex, (Float) usAqi, (Float) europeanAqi, null);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        OpenMeteoAirQualityCurrent openMeteoAirQualityCurrent = (OpenMeteoAirQualityCurrent) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        OpenMeteoAirQualityCurrent.write$Self$sharedLibrary_release(openMeteoAirQualityCurrent, composite, serialDescriptor);
        composite.endStructure(serialDescriptor);
    }

    @Override
    public ObjectSerializer[] typeParametersSerializers() {
        return EmptyTypeSerializers.EMPTY;
    }
}
