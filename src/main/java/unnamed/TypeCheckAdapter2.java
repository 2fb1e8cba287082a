/*
 * A two-argument consumer whose check always ends by throwing. Class loading registers one key in
 * TypeRegistry, built by nesting TypeKey keys.
 */
package unnamed;

public final class TypeCheckAdapter2 implements Consumer3 {
   public static final TypeCheckAdapter2 INSTANCE = new TypeCheckAdapter2();

   @Override
   public final void check(Object value, Object target) {
      // For a null value the target is cast first, so a target that is not an AdapterValue raises
      // ClassCastException.
      if (value == null) {
         AdapterValue adapter = (AdapterValue)target;
         throw null;
      }

      throw new ClassCastException();
   }

   static {
      // Registers the nested type key chain for tags 1 to 5.
      Class typeForTag5 = TypeKey.class;
      Class typeForTag4 = TypeKey.class;
      Class typeForTag3 = TypeKey.class;
      Class typeForTag2 = TypeKey.class;
      Class typeForTag1 = TypeKey.class;
      // Starts from tag 1. Each following step adds the next index (2, 3, 4, 5) and wraps the
      // result in a new TypeKey key.
      TypeKey key = TypeRegistry.keyOf(typeForTag1, new ProtobufTag(1));
      TypeKey indexed = TypeRegistry.withIndex(key, 2);
      key = TypeRegistry.keyOf(typeForTag2, indexed);
      indexed = TypeRegistry.withIndex(key, 3);
      key = TypeRegistry.keyOf(typeForTag3, indexed);
      indexed = TypeRegistry.withIndex(key, 4);
      key = TypeRegistry.keyOf(typeForTag4, indexed);
      indexed = TypeRegistry.withIndex(key, 5);
      key = TypeRegistry.keyOf(typeForTag5, indexed);
      // Only the outermost key is registered; the intermediate keys are not.
      TypeRegistry.register(key);
   }
}
