/*
 * Holds shared static constants: a named API descriptor and a client builder.
 */
package unnamed;

public abstract class CastConstants {
   public static final CastApi API = new CastApi("Cast.API", new CastClientBuilder((byte)3), CastClientKey.KEY);
   public static final MediaCodecHelper CLIENT_BUILDER = new MediaCodecHelper(0);
}
