package unnamed;

/**
 * Implementations supply both a per-value transform and a per-node visit.
 */
public interface Mapper {
    Object apply(Object att);
    Object visit(Node2 node, Object rootObject);
}
