/*
 * A shared s75 singleton whose a method never returns normally. A null first argument ends in an
 * exception: NullPointerException from throwing null, or ClassCastException if o2 is not a t75.
 * Any other first argument throws ClassCastException.
 */
package unnamed;

public final class ConsumerSingleton implements s75
{
    public static final ConsumerSingleton INSTANCE;
    
    @Override
    public final void a(final Object o, final Object o2) {
        if (o == null) {
            final t75 context = (t75) o2;
            throw null;
        }
        throw new ClassCastException();
    }
    
    static {
        INSTANCE = new ConsumerSingleton();
        final Class<k69> clazz = k69.class;
        wn8.r(wn8.k(k69.class, wn8.o(wn8.k(clazz, new t59(1)), 2)));
    }
}
