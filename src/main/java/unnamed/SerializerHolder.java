/*
 * serializer() returns the shared GeolocationSerializer INSTANCE on every call.
 */
package unnamed;

public final class SerializerHolder {
   public final vw3 serializer() {
      return GeolocationSerializer.INSTANCE;
   }
}
