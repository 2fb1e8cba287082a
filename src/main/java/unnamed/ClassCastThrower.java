/*
 * Singleton s75 whose a never returns normally: with a null target it casts value to t75 and
 * throws, otherwise it throws ClassCastException.
 */
package unnamed;

public final class ClassCastThrower implements s75 {
   public static final ClassCastThrower INSTANCE = new ClassCastThrower();

   static {
      Class<x09> innerType = x09.class;
      Class<x09> middleType = x09.class;
      wn8.r(wn8.j(x09.class, wn8.m(wn8.j(middleType, wn8.m(wn8.j(innerType, new nw8(1)), 2)), 3)));
   }

    @Override
    public final void a(Object target, Object value) {
       if (target == null) {
          t75 context = (t75)value;
          throw null;
       }
       throw new ClassCastException();
    }
}
