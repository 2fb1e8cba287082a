/*
 * Encodes a value by a type code fixed at construction. Code 1 writes a Map.Entry into the target
 * context as its key and value fields; every other code throws EncodingException naming the
 * value's class.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements Consumer3 {
   public final byte type;

   @Override
   public final void encode(Object value, Object target) throws IOException {
      AdapterValue context;
      switch(this.type) {
      case 0:
         context = (AdapterValue)target;
         // The value must be non-null here, because its class name builds the message.
         throw new EncodingException((new StringBuilder()).append("Couldn't find encoder for type ").append(value.getClass().getCanonicalName()).toString());
      case 1:
         Map.Entry entry = (Map.Entry)value;
         context = (AdapterValue)target;
         // Key is written before value, each under its own field constant.
         context.add(MapFields.KEY, entry.getKey());
         context.add(MapFields.VALUE, entry.getValue());
         return;
      default:
         context = (AdapterValue)target;
         throw new EncodingException((new StringBuilder()).append("Couldn't find encoder for type ").append(value.getClass().getCanonicalName()).toString());
      }
   }

   public MapEntryEncoder(byte type) {
      this.type = type;
   }
}
