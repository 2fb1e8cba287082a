package unnamed;

/**
 * The set in place before the favorites index has loaded: it holds nothing. Each load makes a
 * new instance, and callers compare instances to see that a load started.
 */
public final class DefaultFavoriteSet implements FavoriteSet {
    @Override
    public final boolean contains(String id) {
        return false;
    }
}
