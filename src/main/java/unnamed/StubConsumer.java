/*
 * Consumer whose accept never returns normally: a null value throws NullPointerException, and
 * anything else throws ClassCastException. Loading the class builds a nested field descriptor,
 * with field number 1 wrapped in properties tagged 2 and then 3.
 */
package unnamed;

public final class StubConsumer implements Consumer3 {
   public static final StubConsumer INSTANCE = new StubConsumer();

   static {
      Class<EncodedField> innerType = EncodedField.class;
      Class<EncodedField> middleType = EncodedField.class;
      FieldDescriptors.build(FieldDescriptors.withProperty(EncodedField.class, FieldDescriptors.withTag(FieldDescriptors.withProperty(middleType, FieldDescriptors.withTag(FieldDescriptors.withProperty(innerType, new FieldNumber(1)), 2)), 3)));
   }

   @Override
   public void accept(Object value, Object context) {
      if (value == null) {
         OutputContext output = (OutputContext)context;
         throw null;
      }
      throw new ClassCastException();
   }
}
