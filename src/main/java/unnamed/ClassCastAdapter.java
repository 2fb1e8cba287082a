/*
 * A two-argument consumer whose accept passes both arguments to check, and check always ends by
 * throwing. Loading the class registers one key in TypeRegistry, built from TypeKey with tag 1 and
 * then index 2.
 */
package unnamed;

public final class ClassCastAdapter implements Consumer3 {
   public static final ClassCastAdapter INSTANCE = new ClassCastAdapter();

   @Override
   public final void accept(Object value, Object target) {
      check(value, target);
   }

   public final void check(Object value, Object target) {
      if (value == null) {
         // For a null value the target is cast first, so a target that is not an AdapterValue
         // raises ClassCastException here.
         AdapterValue adapter = (AdapterValue)target;
         throw null;
      }

      throw new ClassCastException();
   }

   static {
      Class keyType = TypeKey.class;
      TypeKey key = TypeRegistry.keyOf(keyType, new ProtobufTag(1));
      TypeKey indexed = TypeRegistry.withIndex(key, 2);
      TypeRegistry.register(TypeRegistry.keyOf(keyType, indexed));
   }
}
