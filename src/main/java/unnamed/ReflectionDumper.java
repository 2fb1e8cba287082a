/*
 * Builds a text dump of target by reflection. The constructor writes the header (class name,
 * identity hash, content start). toString appends the fields of each class from the runtime class
 * up to Object. finish trims the last field separator, closes the content and calls
 * DumpStyle.release.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ReflectionDumper {
   /**
    * Used whenever a null style is passed. It is volatile, so a replaced default is seen across
    * threads.
    */
   public static volatile DumpStyle defaultStyle = DumpStyle.DEFAULT;
   public final com.amazon.b.a.a.e target;
   public final DumpStyle style;
   public final StringBuffer buffer;

   public ReflectionDumper(com.amazon.b.a.a.e target, DumpStyle style) {
      if (style == null) {
         style = defaultStyle;
      }

      this.buffer = new StringBuffer(512);
      this.style = style;
      this.target = target;
      if (style.showClassName) {
         DumpStyle.validate(target);
         if (style.useShortClassName) {
            this.buffer.append(ClassNames.simpleName((Class)target.getClass()));
         } else {
            this.buffer.append(target.getClass().getName());
         }
      }

      if (style.showIdentityHash) {
         DumpStyle.validate(target);
         this.buffer.append('@');
         // Uses the identity hash in hex, independent of any hashCode override. Example: 255 gives
         // "@ff".
         this.buffer.append(Integer.toHexString(System.identityHashCode(target)));
      }

      this.buffer.append(style.contentStart);
      if (style.fieldSeparatorAtStart) {
         this.buffer.append(style.fieldSeparator);
      }

   }

   public final void appendFields(Class type) {
      int i;
      if (type.isArray()) {
         // For arrays, elements are joined by a literal comma rather than the style's field
         // separator, and null elements are written as nullText.
         this.buffer.append(this.style.arrayStart);
         i = 0;
         int length = Array.getLength(this.target);

         for(; i < length; ++i) {
            Object element = Array.get(this.target, i);
            if (i > 0) {
               this.buffer.append(",");
            }

            if (element == null) {
               this.buffer.append(this.style.nullText);
            } else {
               this.style.appendValue(this.buffer, element, true);
            }
         }

         this.buffer.append(this.style.arrayEnd);
      } else {
         Field[] fields = type.getDeclaredFields();
         // Makes private fields readable for the field.get call below.
         AccessibleObject.setAccessible((AccessibleObject[])fields, true);
         int length = fields.length;

         for(i = 0; i < length; ++i) {
            Field field = fields[i];
            String name = field.getName();
            // indexOf(36) finds the character '$'. Fields whose names contain it are skipped, as
            // are transient and static fields.
            if (field.getName().indexOf(36) == -1 && !Modifier.isTransient(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
               try {
                  Object value = field.get(this.target);
                  if (this.style.showFieldNames && name != null) {
                     this.buffer.append(name);
                     this.buffer.append(this.style.nameValueSeparator);
                  }

                  if (value == null) {
                     this.buffer.append(this.style.nullText);
                  } else {
                     this.style.appendValue(this.buffer, value, true);
                  }

                  // A separator follows every field, including the last; finish removes the final
                  // one.
                  this.buffer.append(this.style.fieldSeparator);
               } catch (IllegalAccessException e) {
                  // Fields were made accessible above, so this is reported as an InternalError.
                  throw new InternalError("Unexpected IllegalAccessException: " + e.getMessage());
               }
            }
         }

      }
   }

   public final String finish() {
      int length = this.buffer.length();
      int separatorLength = this.style.fieldSeparator.length();
      // drop a trailing field separator
      if (length > 0 && separatorLength > 0 && length >= separatorLength) {
         int i = 0;
         while (true) {
            if (i >= separatorLength) {
               this.buffer.setLength(length - separatorLength);
               break;
            }

            // Compares from the end and trims only on a full match. Example: separator ", " turns
            // "a=1, " into "a=1".
            if (this.buffer.charAt(length - 1 - i) != this.style.fieldSeparator.charAt(separatorLength - 1 - i)) {
               break;
            }

            i++;
         }
      }

      this.buffer.append(this.style.contentEnd);
      DumpStyle.release(this.target);
      return this.buffer.toString();
   }

   public final String toString() {
      // Walks from the runtime class up its superclasses, so subclass fields are written before
      // inherited ones.
      for(Class type = this.target.getClass(); type != null; type = type.getSuperclass()) {
         this.appendFields(type);
      }

      return this.finish();
   }
}
