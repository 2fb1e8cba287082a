package unnamed;

public final class ThrowingBiConsumer2 implements Consumer3 {

   public static final ThrowingBiConsumer2 INSTANCE = new ThrowingBiConsumer2();

   static {
      // This runs once at class initialization, after INSTANCE has been created.
      TypeRegistry.register(TypeRegistry.entry(TypeKey.class, new ProtobufTag(1)));
   }

   // Never succeeds: a null value fails with a NullPointerException, any other value is rejected.
   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         AdapterValue adapterValue = (AdapterValue) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
