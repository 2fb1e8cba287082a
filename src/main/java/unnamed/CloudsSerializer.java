/*
 * Serializes Clouds, which has one int element named "all". The static block builds the single
 * shared instance and its descriptor. deserialize reads indexed elements until the decoder signals
 * the end. serialize lets Clouds write its own fields between beginStructure and endStructure.
 */
package unnamed;

import com.bravazo.sharedlibrary.weather.Clouds;

public final class CloudsSerializer implements ObjectSerializer {

    public static final CloudsSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        CloudsSerializer instance = new CloudsSerializer();
        INSTANCE = instance;

        // The element count of 1 matches the single addElement call and the one child serializer.
        PluginGeneratedSerialDescriptor plugin = new PluginGeneratedSerialDescriptor("com.bravazo.sharedlibrary.weather.Clouds", instance, 1);

        plugin.addElement("all", false);
        descriptor = plugin;
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        return new ValueSerializer[]{IntSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = this.descriptor;

        MessageAccessor accessor = decoder.beginStructure(descriptor);
        boolean notDone = true;

        int _all = 0;
        // Records which elements were read: 1 once "all" is decoded, otherwise 0. It goes to the
        // Clouds constructor ahead of the value, so a missing "all" arrives as mask 0 with value
        // 0.
        int seenAll = 0;
        while (notDone) {
            // Returns the next element index, or -1 when the structure is finished. Any index
            // other than 0 goes to throwUnknownIndex.
            int index = accessor.getSize(descriptor);
            switch (index) {
                case -1:
                    notDone = false;
                    break;
                case 0:
                    seenAll = 1;
                    _all = accessor.getInt(descriptor, 0);
                    break;
                default:
                    SerializationErrors.throwUnknownIndex(index);
                    return null;
            }
        }

        // Runs only after the loop has seen -1, so every element has been consumed first.
        accessor.initFields(descriptor);
        return new Clouds(seenAll, _all, null);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Clouds clouds = (Clouds) obj;

        SerialDescriptor descriptor = this.descriptor;

        CompositeEncoder composite = encoder.beginStructure(descriptor);

        Clouds.write$Self$sharedLibrary_release(clouds, composite, descriptor);
        composite.endStructure(descriptor);
    }

    @Override
    public final ValueSerializer[] typeParametersSerializers() {
        return EmptyTypeSerializers.EMPTY;
    }
}
