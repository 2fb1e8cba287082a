package unnamed;

/**
 * Implementations supply both a per-value transform and a per-node visit.
 * (The per-node visit, a Compose Saver library copy, now stands in MapperLibraryCopy.)
 */
public interface Mapper {
    Object apply(Object att);
}
