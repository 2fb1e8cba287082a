/*
 * Static helpers that fold an ra1 with L using three oa1 keys, plus a sentinel dh7 value. Method c
 * turns a state object into a value, returning the sentinel for a zero count. Method a takes a
 * value back: nothing for the sentinel, yt7.b for a yt7, and otherwise st7.b on the element found
 * through key c.
 */
package unnamed;

public abstract class rt7
{
    public static final dh7 a = new dh7("NO_THREAD_ELEMENTS");
    public static final oa1 b = new oa1((byte) 6);
    public static final oa1 c = new oa1((byte) 7);
    public static final oa1 d = new oa1((byte) 8);
    
    public static final void a(final ra1 ra, final Object o) {
        if (o == a) {
            return;
        }
        if (o instanceof yt7) {
            ((yt7)o).b(ra);
            return;
        }
        final Object element = ra.L(null, rt7.c);
        element.getClass();
        ((st7) (qt7) element).b(o);
    }
    
    public static final Object b(final ra1 ra) {
        final Object count = ra.L(0, b);
        count.getClass();
        return count;
    }
    
    public static final Object c(final ra1 ra, Object o) {
        if (o == null) {
            o = b(ra);
        }
        // Integer.valueOf(0) is cached, so a boxed 0 produced by autoboxing or valueOf matches by
        // identity here.
        if (o == Integer.valueOf(0)) {
            return a;
        }
        if (o instanceof Integer) {
            return ra.L(new yt7(((Number) o).intValue(), ra), d);
        }
        return ((st7) (qt7) o).c();
    }
}
