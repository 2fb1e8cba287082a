/*
 * Decodes a list by opening a structure, passing each element index from the decoder to the
 * subclass's readElement, and returning the ArrayList builder once the decoder reports -1. The
 * size, iterator and cast helpers null-check their argument through getClass(), which throws
 * NullPointerException on null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ArrayListSerializer implements ObjectSerializer {
   public Object createBuilder() {
      return new ArrayList();
   }

   public int builderSize(Object builderObject) {
      ArrayList builder = (ArrayList) builderObject;
      builder.getClass();
      return builder.size();
   }

   public Iterator iteratorOf(Object collectionObject) {
      Collection toIterate = (Collection) collectionObject;
      toIterate.getClass();
      return toIterate.iterator();
   }

   public int sizeOf(Object collectionObject) {
      Collection toCheck = (Collection) collectionObject;
      toCheck.getClass();
      return toCheck.size();
   }

   @Override
   public Object deserialize(Decoder2 decoder) {
      decoder.getClass();
      return this.decodeList(decoder);
   }

   public final Object decodeList(Decoder2 decoder) {
      decoder.getClass();
      Object builder = this.createBuilder();
      // Indexes are offset by the builder's current size: a fresh builder gives 0, so indexes 0,
      // 1, 2 then -1 produce readElement calls at 0, 1, 2 and one endStructure.
      int startIndex = this.builderSize(builder);
      MessageAccessor compositeDecoder = decoder.beginStructure(this.getDescriptor());

      while (true) {
         int index = compositeDecoder.decodeElementIndex(this.getDescriptor());
         // -1 ends decoding, and endStructure runs before the builder is turned into the result.
         if (index == -1) {
            compositeDecoder.endStructure(this.getDescriptor());
            return this.toResult(builder);
         }

         this.readElement(compositeDecoder, startIndex + index, builder);
      }
   }

   public abstract void readElement(MessageAccessor compositeDecoder, int index, Object result);

   public Object toResult(Object builderObject) {
      ArrayList list = (ArrayList) builderObject;
      list.getClass();
      return list;
   }

   public Object toSerializable(Object value) {
      throw null;
   }
}
