package unnamed;

/**
 * The ids of the items marked as favorites in the current source, as the lists draw them.
 */
public interface FavoriteSet {
    boolean contains(String id);
}
