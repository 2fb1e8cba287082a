/*
 * Singleton consumer whose accept never returns normally; its static block registers
 * RegisteredType bindings nested with indices 2 to 6 around IndexedEntry(1).
 */
package unnamed;

public final class ObjectCastChecker implements Consumer3 {
   public static final ObjectCastChecker INSTANCE = new ObjectCastChecker();

   static {
      TypeRegistry.register(TypeRegistry.bind(RegisteredType.class,
            TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class,
            TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class,
            TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class,
            TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class,
            TypeRegistry.withIndex(TypeRegistry.bind(RegisteredType.class, new IndexedEntry(1)), 2)), 3)), 4)), 5)), 6)));
   }

   public final void accept(Object value, Object target) {
      // A null value throws NullPointerException through throw null once the target passes the
      // cast; any other value throws ClassCastException.
      if (value == null) {
         // The cast still fails on a target of the wrong type.
         WriteTarget checkedTarget = (WriteTarget)target;
         throw null;
      }
      throw new ClassCastException();
   }
}
