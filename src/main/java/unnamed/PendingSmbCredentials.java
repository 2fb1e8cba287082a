package unnamed;

/**
 * The sign-in entered for an SMB server in the source wizard, kept until a share of that server
 * is picked; the share's name then completes it into a saved-share entry.
 */
public final class PendingSmbCredentials {
    public final String server;
    public final String user;
    public final String password;
    public final String domain;

    public PendingSmbCredentials(String server, String user, String password, String domain) {
        this.server = server;
        this.user = user;
        this.password = password;
        this.domain = domain;
    }

    public final AlbumEntry toCredentials(String shareName) {
        return new AlbumEntry(this.server, shareName, this.user, this.password, this.domain, shareName, 32);
    }
}
