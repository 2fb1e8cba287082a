package unnamed;

/**
 * A file or folder on an SMB share as the app lists it: share (server, share), name and path on
 * the share, the item type (1 share, 2 folder, 3 file), creation and modification times in
 * milliseconds, length, whether it is a video, smbj's file id and the FileAttributes bits.
 * SmbItemMapper turns it into the JSON/map form the album code reads.
 */
public final class SmbFileItem {
    public final String server;
    /** The server under the name the file-open code uses. */
    public final String host;
    public final String share;
    public final String name;
    public final String path;
    public final int smbtype;
    public final long datetaken;
    public final long datemodified;
    public final long size;
    public final boolean isVideo;
    public final long fileid;
    public final long attributes;

    public SmbFileItem(String server, String share, String name, String path, int smbtype, long datetaken, long datemodified, long size, boolean isVideo, long fileid, long attributes) {
        this.server = server;
        this.host = server;
        this.share = share;
        this.name = name;
        this.path = path;
        this.smbtype = smbtype;
        this.datetaken = datetaken;
        this.datemodified = datemodified;
        this.size = size;
        this.isVideo = isVideo;
        this.fileid = fileid;
        this.attributes = attributes;
    }

    public String getServer() { return server; }
    public String getShare() { return share; }
    public String getShareName() { return share; }
    public String getPath() { return path; }
    public long getLength() { return size; }
    public int getType() { return smbtype; }
    public long getAttributes() { return attributes; }

    /**
     * Thumbnails are cached under the item's id ("smb." + file id), so only items with a file id
     * from the server can be cached.
     */
    public boolean isCacheable() { return fileid != 0L; }
}
