/*
 * kotlinx.serialization serializer for OpenMeteoAirQuality, which has one optional, nullable
 * element, "current". The descriptor is built once in the static block, and INSTANCE is assigned
 * first because the descriptor needs the serializer. deserialize reads element indexes until the
 * decoder reports the end, collecting current and a bitmask of the elements it saw, and passes
 * both to the OpenMeteoAirQuality constructor. serialize leaves the field writing to the class's
 * own write$Self method.
 */
package unnamed;

import com.bravazo.sharedlibrary.weather.OpenMeteoAirQuality;
import com.bravazo.sharedlibrary.weather.OpenMeteoAirQualityCurrent;

public final class OpenMeteoAirQualitySerializer implements GeneratedSerializer {
   public static final OpenMeteoAirQualitySerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   static {
      OpenMeteoAirQualitySerializer serializer = new OpenMeteoAirQualitySerializer();
      INSTANCE = serializer;
      PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.bravazo.sharedlibrary.weather.OpenMeteoAirQuality", serializer, 1);
      // The second argument marks "current" as optional, so input without it still decodes.
      generated.addElement("current", true);
      descriptor = (SerialDescriptor)generated;
   }

   public OpenMeteoAirQualitySerializer() {
   }

   public KSerializer[] childSerializers() {
      return new KSerializer[]{BuiltinSerializersKt.getNullable(OpenMeteoAirQualityCurrentSerializer.INSTANCE)};
   }

   public Object deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder composite = decoder.beginStructure(desc);
      OpenMeteoAirQualityCurrent current = null;
      int element = 0;
      boolean reading = true;

      int seen;
      // The mask is updated after every pass, including the final one. When current is read, seen
      // becomes 1; when the input has no fields, the only pass sees -1 with element still 0, and
      // seen stays 0.
      for(seen = 0; reading; seen |= element) {
         int index = composite.decodeElementIndex(desc);
         // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
         if (index != -1) {
            if (index != 0) {
               // Any index other than 0 is unknown for this one-element descriptor. The error
               // helper is called, and the method returns null if that helper returns.
               ErrorLogger.throwIndexed(index);
               return null;
            }

            element = 1;
            // The earlier value is passed in as the previous value for the decoder to use if the
            // key appears again.
            current = (OpenMeteoAirQualityCurrent)composite.decodeNullableSerializableElement(desc, 0, OpenMeteoAirQualityCurrentSerializer.INSTANCE, current);
         } else {
            reading = false;
         }
      }

      composite.endStructure(desc);
      return new OpenMeteoAirQuality(seen, current, null);
   }

   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public void serialize(Encoder encoder, Object value) {
      OpenMeteoAirQuality quality = (OpenMeteoAirQuality)value;
      SerialDescriptor desc = descriptor;
      CompositeEncoder composite = encoder.beginStructure(desc);
      OpenMeteoAirQuality.write$Self$sharedLibrary_release(quality, composite, desc);
      composite.endStructure(desc);
   }

   public KSerializer[] typeParametersSerializers() {
      // The class has no type parameters, so this returns the shared empty array.
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
