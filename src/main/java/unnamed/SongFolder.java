package unnamed;

/**
 * A folder the music folder browser shows: the saved connection it is on (name), its path on an
 * SMB share, its title, and its object id on a DLNA server.
 */
public final class SongFolder {
    public final String name;
    public final String path;
    public final String title;
    public final String id;

    public SongFolder(String name, String path, String title, String id) {
        this.name = name;
        this.path = path;
        this.title = title;
        this.id = id;
    }
}
