/*
 * Registers a TypeKey entry with TypeRegistry when the class loads. That entry is built by nesting
 * TypeRegistry entries tagged 2 through 5 around an innermost entry holding ProtobufTag(1).
 */
package unnamed;

public final class ClassLiteralRegistry implements Consumer3 {
	public static final ClassLiteralRegistry INSTANCE = new ClassLiteralRegistry();

	static {
		Class<TypeKey> x = TypeKey.class;
		Class<TypeKey> x2 = TypeKey.class;
		Class<TypeKey> x3 = TypeKey.class;
		Class<TypeKey> x4 = TypeKey.class;
		// Reading from the inside out: the innermost entry carries ProtobufTag(1), and each
		// enclosing entry is tagged 2, 3, 4 and then 5.
		TypeRegistry.register(TypeRegistry.entry(TypeKey.class, TypeRegistry.tagged(TypeRegistry.entry(x4, TypeRegistry.tagged(TypeRegistry.entry(x3, TypeRegistry.tagged(TypeRegistry.entry(x2, TypeRegistry.tagged(TypeRegistry.entry(x, new ProtobufTag(1)), 2)), 3)), 4)), 5)));
	}

	// Always throws: a null receiver fails after the argument cast, anything else is rejected.
	@Override
	public final void accept(Object obj, Object obj2) {
		if (obj == null) {
			ConsumerTarget target = (ConsumerTarget) obj2;
			throw null;
		}
		throw new ClassCastException();
	}
}
