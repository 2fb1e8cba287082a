/*
 * Serializes JsonLiteral values. Reading accepts only a literal from a JSON decoder, and writing
 * picks the encoder call from the literal's flags and its content. The single INSTANCE and a
 * string-kind primitive descriptor are created once in the static initializer.
 */
package unnamed;

public final class JsonLiteralSerializer implements ObjectSerializer {
   public static final JsonLiteralSerializer INSTANCE;
   public static final PrimitiveDescriptor descriptor;

   @Override
   public final Object deserialize(Decoder2 decoder) {
      decoder.getClass();
      // asJsonDecoder ties this serializer to JSON decoding; any decoded element that is not a
      // literal ends in an exception that names its class and carries its text.
      SerializableAs element = AppUtils.asJsonDecoder(decoder).decodeJsonElement();
      if(element instanceof JsonLiteral) {
         return (JsonLiteral)element;
      } else {
         throw JsonExceptions.unexpectedJson(new StringBuilder().append("Unexpected JSON element, expected JsonLiteral, had ").append(TypeResolver.nameOf(element.getClass())).toString(), element.toString(), -1);
      }
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      JsonLiteral literal = (JsonLiteral)value;
      encoder.getClass();
      literal.getClass();
      String content = literal.content;
      AppUtils.asJsonEncoder(encoder);
      // Quoted literals stay strings whatever their content, so a quoted "42" is never written as
      // a number.
      if(literal.isString) {
         encoder.encodeString(content);
         return;
      }

      SerialDescriptor inlineDescriptor = literal.inlineDescriptor;
      // A literal with an inline descriptor is written as a string through that descriptor's
      // inline encoder rather than guessed as a number.
      if(inlineDescriptor != null) {
         encoder.encodeInline(inlineDescriptor).encodeString(content);
         return;
      }

      // Unquoted content is written as the first primitive type it parses as.
      Number longValue = IntegerParsing.toLongOrNull(content);
      // Trace of the order below: "42" is written as a long; "18446744073709551615" overflows long
      // and takes the unsigned path; "1.5" becomes a double; "true" a boolean; "abc" falls through
      // to a string.
      if(longValue != null) {
         encoder.encodeLong(longValue.longValue());
         return;
      }

      ULongValue unsignedValue = UnsignedParsing.toULongOrNull(content);
      if(unsignedValue != null) {
         // The raw bits of the unsigned value are written as a long through the unsigned inline
         // descriptor.
         long data = unsignedValue.data;
         encoder.encodeInline(UnsignedLongType.descriptor).encodeLong(data);
         return;
      }

      Number doubleValue = DecimalParsing.toDoubleOrNull(content);
      if(doubleValue != null) {
         encoder.encodeDouble(doubleValue.doubleValue());
         return;
      }

      Boolean booleanValue;
      if(content.equals("true")) {
         booleanValue = Boolean.TRUE;
      } else if(content.equals("false")) {
         booleanValue = Boolean.FALSE;
      } else {
         booleanValue = null;
      }

      if(booleanValue != null) {
         encoder.encodeBoolean(booleanValue);
         return;
      }

      encoder.encodeString(content);
   }

   static {
      JsonLiteralSerializer instance = new JsonLiteralSerializer();
      INSTANCE = instance;
      descriptor = FeatureFlags3.createDescriptor("kotlinx.serialization.json.JsonLiteral", KeyActionType.STRING);
   }
}
