/*
 * Serializes UrlValue objects as plain strings under the string-kind descriptor
 * "io.ktor.http.Url". serialize passes urlString to encoder.E. deserialize takes the string from
 * decoder.s(), parses it into a fresh UrlBuilder and returns the built value.
 */
package unnamed;

public final class s88 implements ObjectSerializer {
   public static final s88 INSTANCE = new s88();
   public static final yx5 descriptor = FeatureFlags3.create("io.ktor.http.Url", KeyActionType.STRING);

   @Override
   public lv6 getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(s52 encoder, Object value) {
      encoder.E(((UrlValue)value).urlString);
   }

   @Override
   public Object deserialize(tl1 decoder) {
      String text = decoder.s();
      UrlBuilder builder = new UrlBuilder();
      UrlParser.parse(builder, text);
      return builder.build();
   }
}
