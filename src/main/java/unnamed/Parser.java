package unnamed;

import java.io.IOException;

/**
 * Reads one value from an AlbumTabHost and may throw IOException.
 */
public interface Parser {
    Object parse(final AlbumTabHost albumTabHost) throws IOException;
}
