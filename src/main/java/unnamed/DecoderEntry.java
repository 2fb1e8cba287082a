package unnamed;

/** A registered decoder: the data type it reads and the resource type it makes. */
public final class DecoderEntry {
    public final Class firstType;
    public final Class secondType;
    public final Object decoder;

    public DecoderEntry(Class firstType, Class secondType, Object decoder) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.decoder = decoder;
    }
}
