/*
 * Holds a single shared instance whose static block links EntryType four times into a chain, with
 * indexes wrapped around the links, and then finishes it. Its write method never returns normally.
 */
package unnamed;

public final class TypeAdapterHolder implements Consumer3 {
    /**
     * INSTANCE is created before the static block runs, because static initializers run in the
     * order they appear.
     */
    public static final TypeAdapterHolder INSTANCE = new TypeAdapterHolder();

    static {
        // builds the chained entries with indexes 1 to 4
        ChainBuilder.finish(
                ChainBuilder.link(
                        EntryType.class,
                        ChainBuilder.index(
                                ChainBuilder.link(
                                        EntryType.class,
                                        ChainBuilder.index(
                                                ChainBuilder.link(
                                                        EntryType.class,
                                                        ChainBuilder.index(
                                                                ChainBuilder.link(EntryType.class, new ClassMapping(1)),
                                                                2
                                                        )
                                                ),
                                                3
                                        )
                                ),
                                4
                        )
                )
        );
    }

    @Override
    public final void write(Object options, Object value) {
        // With null options, the value is cast to AdapterValue, so a value of another type throws
        // ClassCastException; otherwise throw null raises NullPointerException.
        if (options == null) {
            AdapterValue adapterValue = (AdapterValue)value;
            throw null;
        }
        // Any non-null options value throws ClassCastException without the value being examined.
        throw new ClassCastException();
    }
}
