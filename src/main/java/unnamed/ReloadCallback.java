package unnamed;

/**
 * A screen whose album list can be loaded again from its source (the album list after a
 * deletion, a sort change or a refresh).
 */
public interface ReloadCallback {
    void reloadAlbums();
}
