/*
 * Singleton whose static block feeds TypeRegistry.r a chain of four TypeRegistry.j calls on
 * Element2.class. Those calls are nested with m steps for 2, 3 and 4, around a
 * ReflectionFactory(1). Method a never returns normally.
 */
package unnamed;

public final class SerializerClassRegistrar implements ClassCastingSerializer {
   public static final SerializerClassRegistrar INSTANCE;

   static {
      SerializerClassRegistrar registrar = new SerializerClassRegistrar();
      INSTANCE = registrar;
      TypeRegistry.r(TypeRegistry.j(Element2.class, TypeRegistry.m(TypeRegistry.j(Element2.class, TypeRegistry.m(TypeRegistry.j(Element2.class, TypeRegistry.m(TypeRegistry.j(Element2.class, new ReflectionFactory(1)), 2)), 3)), 4)));
   }

   public SerializerClassRegistrar() {
   }

   @Override
   public final void a(Object value, Object context) {
      // A null value throws NullPointerException through throw null, and any other value throws
      // ClassCastException.
      if (value == null) {
         Cast cast = (Cast)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
