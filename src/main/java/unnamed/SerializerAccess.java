/*
 * Returns the shared TweenFloat.INSTANCE on every call.
 */
package unnamed;

public final class SerializerAccess {
   public final ValueSerializer serializer() {
      return TweenFloat.INSTANCE;
   }
}
