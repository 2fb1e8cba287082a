package unnamed;

/**
 * A screen that can show the device's own photos; a storage session made from it is local when
 * its album view is the local device view.
 */
public interface LocalViewHost {
}
