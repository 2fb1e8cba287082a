/*
 * Provides the shared OpenMeteoAirQualitySerializer instance for its serialization.
 */
package unnamed;

public final class SerializerProvider {
    public final ObjectSerializer serializer() {
        return OpenMeteoAirQualitySerializer.INSTANCE;
    }
}
