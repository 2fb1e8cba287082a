package unnamed;

/**
 * The favorites before the indexed ones have loaded: none.
 */
public final class EmptyFavoriteSet implements FavoriteSet {
    @Override
    public final boolean contains(String id) {
        return false;
    }
}
