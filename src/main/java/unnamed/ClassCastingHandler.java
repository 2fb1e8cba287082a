/*
 * Consumer3 whose accept never returns normally; loading the class registers a TypeKey mapping
 * nested around ProtobufTag(1) with tags 2, 3 and 4.
 */
package unnamed;

public final class ClassCastingHandler implements Consumer3 {
	public static final ClassCastingHandler INSTANCE = new ClassCastingHandler();

	@Override
	public final void accept(Object obj1, Object arg2) {

		// With a null first argument, arg2 is cast to AdapterValue and a NullPointerException
		// follows.
		if (obj1 == null) {
			AdapterValue adapterValue = (AdapterValue) arg2;
			throw null;

		}

		throw new ClassCastException();
	}

	static {
		TypeRegistry.register(
				TypeRegistry.mapClass(TypeKey.class, TypeRegistry.withTag(TypeRegistry.mapClass(TypeKey.class,
						TypeRegistry.withTag(TypeRegistry.mapClass(TypeKey.class,
								TypeRegistry.withTag(TypeRegistry.mapClass(TypeKey.class, new ProtobufTag(1)), 2)), 3)),
						4)));
	}
}
