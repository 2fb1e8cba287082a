/*
 * Serializes and deserializes Geolocation as a six-element structure: name, local_names, lat, lon,
 * country and state. Its descriptor is built once in the static initializer. Reading decodes
 * elements in whatever order the decoder reports them and records each seen index as a bit in
 * mask, which the Geolocation constructor receives. Writing hands element output to
 * Geolocation.write$Self$sharedLibrary_release between beginStructure and endStructure.
 */
package unnamed;

import com.bravazo.sharedlibrary.weather.Geolocation;
import com.bravazo.sharedlibrary.weather.LocalName;

public final class GeolocationSerializer implements GenericSerializer {
    public static final GeolocationSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final ObjectSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        ObjectSerializer localNamesSerializer = FeatureFlags3.getNullable(IntSerializer2.INSTANCE);
        ObjectSerializer stateSerializer = FeatureFlags3.getNullable(stringSerializer);
        ObjectSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        // Order follows the element indices 0 to 5; positions 1 and 5 are nullable, matching the
        // two elements the descriptor adds with true.
        return new ObjectSerializer[]{stringSerializer, localNamesSerializer, doubleSerializer, doubleSerializer, stringSerializer, stateSerializer};
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        SerialDescriptor descriptor = GeolocationSerializer.descriptor;
        MessageAccessor composite = decoder.beginStructure(descriptor);
        // Bit n is set when element n is decoded. For example, input with name, lat, lon and
        // country gives 1 | 4 | 8 | 16 = 29.
        int mask = 0;
        String name = null;
        LocalName localNames = null;
        String country = null;
        // Elements that never appear keep their initial null or 0.0, and their mask bit stays
        // clear.
        double lat = 0.0;
        double lon = 0.0;
        boolean reading = true;
        String state = null;

        while (reading) {
            // -1 ends the loop; any index outside 0 to 5 goes to Dispatcher3.throwIndexed.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    name = composite.decodeStringElement(descriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    localNames = (LocalName) composite.decodeNullableSerializableElement(descriptor, 1, IntSerializer2.INSTANCE, localNames);
                    mask |= 2;
                    break;
                case 2:
                    lat = composite.decodeDoubleElement(descriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    lon = composite.decodeDoubleElement(descriptor, 3);
                    mask |= 8;
                    break;
                case 4:
                    country = composite.decodeStringElement(descriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    state = (String) composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, state);
                    mask |= 32;
                    break;
                default:
                    Dispatcher3.throwIndexed(index);
                    return null;
            }
        }

        // endStructure runs only after the decoder reports -1, closing the structure opened above.
        composite.endStructure(descriptor);
        return new Geolocation(mask, name, localNames, lat, lon, country, state, null);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Geolocation geolocation = (Geolocation) value;
        // These getClass calls throw NullPointerException for a null encoder or value before any
        // structure is opened.
        encoder.getClass();
        geolocation.getClass();
        SerialDescriptor descriptor = GeolocationSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        Geolocation.write$Self$sharedLibrary_release(geolocation, composite, descriptor);
        composite.endStructure(descriptor);
    }

    @Override
    public final ObjectSerializer[] typeParametersSerializers() {
        return EmptyTypeSerializers.EMPTY_SERIALIZER_ARRAY;
    }

    static {
        // The descriptor is built with this same instance and declares 6 elements, which the
        // addElement calls fill in index order.
        GeolocationSerializer instance = new GeolocationSerializer();
        INSTANCE = instance;
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.bravazo.sharedlibrary.weather.Geolocation", instance, 6);
        generated.addElement("name", false);
        generated.addElement("local_names", true);
        generated.addElement("lat", false);
        generated.addElement("lon", false);
        generated.addElement("country", false);
        generated.addElement("state", true);
        descriptor = generated;
    }
}
