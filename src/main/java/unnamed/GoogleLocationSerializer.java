/*
 * Converts GoogleLocation to and from a structure of two required doubles, lat then lng, described
 * by one static descriptor. Decoding reads indices until -1 and records which fields arrived in a
 * bit mask that goes to the constructor. Encoding leaves the field writing to GoogleLocation's own
 * write method.
 */
package unnamed;

import com.bravazo.skyfolio.data.GoogleLocation;

public final class GoogleLocationSerializer implements GeneratedSerializer
{
    public static final GoogleLocationSerializer instance = new GoogleLocationSerializer();
    private static final SerialDescriptor descriptor;
    
    static {
        // Elements are indexed in the order they are added, so lat is 0 and lng is 1, the indices
        // deserialize dispatches on; both are marked non-optional.
        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bravazo.sharedlibrary.weather.GoogleLocation", instance, 2);
        pluginGeneratedSerialDescriptor.addElement("lat", false);
        pluginGeneratedSerialDescriptor.addElement("lng", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
    
    @Override
    public final KSerializer[] childSerializers() {
        // One double serializer per element, in descriptor order.
        final DoubleSerializer a = DoubleSerializer.INSTANCE;
        return new KSerializer[] { a, a };
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        final SerialDescriptor descriptor = GoogleLocationSerializer.descriptor;
        final CompositeDecoder composite = decoder.c(descriptor);
        int n = 1;
        double lat = 0.0;
        double lng = 0.0;
        // Bit 0 marks lat and bit 1 marks lng, so reading both fields gives 3.
        int seen = 0;
        while (n != 0) {
            final int index = composite.i(descriptor);
            // -1 ends the loop, and any index other than 0 or 1 goes to Dispatcher3.throwIndexed.
            if (index == -1) {
                n = 0;
            }
            else if (index != 0) {
                if (index != 1) {
                    Dispatcher3.throwIndexed(index);
                    return null;
                }
                lng = composite.A(descriptor, 1);
                seen |= 0x2;
            }
            else {
                lat = composite.A(descriptor, 0);
                seen |= 0x1;
            }
        }
        composite.a(descriptor);
        // A field absent from the input stays 0.0 and its bit stays clear in seen, which the
        // constructor receives.
        return new GoogleLocation(seen, lat, lng, null);
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return GoogleLocationSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object o) {
        final GoogleLocation googleLocation = (GoogleLocation)o;
        final SerialDescriptor descriptor = GoogleLocationSerializer.descriptor;
        final CompositeEncoder c = encoder.c(descriptor);
        GoogleLocation.write$Self$sharedLibrary_release(googleLocation, c, descriptor);
        c.a(descriptor);
    }
    
    @Override
    public final KSerializer[] typeParametersSerializers() {
        return ha9.a;
    }
}
