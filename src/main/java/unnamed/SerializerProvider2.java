/*
 * Each call to serializer returns the shared WeatherMainSerializer.INSTANCE as a vw3.
 */
package unnamed;

public final class SerializerProvider2 {
    public final vw3 serializer() {
        return WeatherMainSerializer.INSTANCE;
    }
}
