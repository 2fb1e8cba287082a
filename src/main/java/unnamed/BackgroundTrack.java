package unnamed;

import android.net.Uri;

/**
 * One track of the slideshow's background music: its id, its title, the music source it comes
 * from ("local", "smb", "onedrive", ...), its uri when it has one, and the source's extra
 * parameters (for SMB the JSON of server, share and path).
 */
public final class BackgroundTrack {
    public final String itemId;
    public final String title;
    public final String source;
    public final Uri uri;
    public final String extra;

    public BackgroundTrack(String itemId, String title, String source, Uri uri, String extra) {
        this.itemId = itemId;
        this.title = title;
        this.source = source;
        this.uri = uri;
        this.extra = extra;
    }

    public String getName() {
        return this.title;
    }

    public String getSource() {
        return this.source;
    }

    public Uri getUri() {
        return this.uri;
    }

    public String getExtra() {
        return this.extra;
    }
}
