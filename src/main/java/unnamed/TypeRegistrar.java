/*
 * Singleton Consumer3 whose accept always throws. A null value casts context to Unboxable and then
 * throws null; any other value throws ClassCastException.
 */
package unnamed;

public final class TypeRegistrar implements Consumer3 {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    static {
        // Runs once when the class initialises, after INSTANCE is created.
        wn8.r(wn8.k(k69.class, wn8.o(wn8.k(k69.class, wn8.o(wn8.k(k69.class, wn8.o(wn8.k(k69.class, new t59(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            Unboxable unboxable = (Unboxable) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
