/*
 * Describes the JSON array type for serialization as a list kind with a single element slot, whose
 * descriptor comes from the JSON element serializer. Element names are decimal indices. Nothing
 * here is nullable, inline or optional, and every annotation list is empty.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import kotlin.collections.EmptyList;

public final class JsonArraySerializerDescriptor implements SerialDescriptor {
   public static final JsonArraySerializerDescriptor INSTANCE = new JsonArraySerializerDescriptor();
   public static final String SERIAL_NAME;
   /**
    * Built once from the JSON element serializer's descriptor; the index-based queries delegate to
    * it.
    */
   public final ms elementDescriptor;

   static {
      SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
   }

   public JsonArraySerializerDescriptor() {
      JsonElementSerializer serializer = JsonElementSerializer.INSTANCE;
      this.elementDescriptor = new ms(Objects.requireNonNull(serializer.getDescriptor()));
   }

   @Override
   public final String getSerialName() {
      return SERIAL_NAME;
   }

   @Override
   public final boolean isNullable() {
      return false;
   }

   @Override
   public final int getElementIndex(String name) {
      // Throws NullPointerException on a null name before delegating.
      name.getClass();
      return this.elementDescriptor.d(name);
   }

   @Override
   public final ActionBarHelper getKind() {
      return ListKind.LIST;
   }

   @Override
   public final int getElementsCount() {
      return 1;
   }

   @Override
   public final String getElementName(int index) {
      // Any index maps to its decimal string, for example 0 to "0".
      return String.valueOf(index);
   }

   @Override
   public final List getAnnotations() {
      return EmptyList.INSTANCE;
   }

   @Override
   public final List getElementAnnotations(int index) {
      // The delegate call's result is discarded; the returned list is always empty.
      this.elementDescriptor.h(index);
      return EmptyList.INSTANCE;
   }

   @Override
   public final SerialDescriptor getElementDescriptor(int index) {
      return this.elementDescriptor.i(index);
   }

   @Override
   public final boolean isInline() {
      return false;
   }

   @Override
   public final boolean isElementOptional(int index) {
      this.elementDescriptor.j(index);
      return false;
   }
}
