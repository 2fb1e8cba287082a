/*
 * accept always throws: NullPointerException via throw null when lhs is null, and
 * ClassCastException otherwise. Loading the class registers TypeKey with ProtobufTag(1) in
 * TypeRegistry.
 */
package unnamed;

public final class ThrowingSerializer implements Consumer3 {
   public static final ThrowingSerializer INSTANCE = new ThrowingSerializer();

   @Override
   public final void accept(Object lhs, Object rhs) {
      if (lhs == null) {
         EncoderContext context = (EncoderContext)rhs;
         throw null;
      }

      throw new ClassCastException();
   }

   static {
      TypeRegistry.register(TypeRegistry.wrap(TypeKey.class, new ProtobufTag(1)));
   }
}
