/*
 * A stateless singleton whose a() never returns: a null value throws NullPointerException through
 * throw null, and any other value throws ClassCastException.
 */
package unnamed;

public final class PairConsumer implements s75 {
	public static final PairConsumer INSTANCE = new PairConsumer();

	static {
		wn8.r(wn8.j(x09.class, wn8.m(wn8.j(x09.class, wn8.m(wn8.j(x09.class, new nw8(1)), 2)), 3)));
	}

	@Override
	public final void a(Object value, Object context) {
		if (value == null) {
			t75 target = (t75) context;
			throw null;
		}
		throw new ClassCastException();
	}
}
