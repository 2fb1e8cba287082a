package unnamed;

/**
 * The ids of the favorite (indexed) items of the album on screen. The grid marks an item while
 * its id is in the set.
 */
public interface FavoriteSet {
    boolean contains(String id);
}
