/*
 * Returns the serializer singleton OpenMeteoAirQualityCurrentSerializer.INSTANCE.
 */
package unnamed;

public final class RecordSerializerHolder {
    public RecordSerializerHolder() {
    }

    public final ObjectSerializer serializer() {
        return OpenMeteoAirQualityCurrentSerializer.INSTANCE;
    }
}
