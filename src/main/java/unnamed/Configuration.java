package unnamed;

import android.net.Uri;

/**
 * One entry the music folder browser lists (MusicNetworkUtils): a folder or a track on an SMB
 * connection or a DLNA server. remoteId is the entry's own id there, id the connection or device
 * it is on, path its path on the share (on DLNA its object id); a track has a Uri (DLNA) or its
 * file as JSON (SMB).
 */
public final class Configuration {
    public final String remoteId;
    public final String title;
    public final boolean isFolder;
    public final String id;
    public final String path;
    public final Uri uri;
    public final String json;

    public Configuration(String remoteId, String title, boolean isFolder, String id, String path, Uri uri, String json) {
        this.remoteId = remoteId;
        this.title = title;
        this.isFolder = isFolder;
        this.id = id;
        this.path = path;
        this.uri = uri;
        this.json = json;
    }

    /**
     * Bits 0x20 and 0x40 of defaultsMask stand for uri and json: a set bit leaves it null.
     */
    public Configuration(String remoteId, String title, boolean isFolder, String id, String path, Uri uri, String json, int defaultsMask) {
        this(remoteId, title, isFolder, id, path, (defaultsMask & 0x20) != 0 ? null : uri, (defaultsMask & 0x40) != 0 ? null : json);
    }
}
