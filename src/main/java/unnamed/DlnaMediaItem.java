package unnamed;

/**
 * One entry of a DLNA media server's listing, as MediaItemMapper reads it from and writes it to
 * the JSON and map form the app keeps: a folder, photo or video with its sizes, duration, URLs and
 * date (date taken, else date added).
 */
public final class DlnaMediaItem {
    public final String id;
    public final String dlnaId;
    public final String title;
    public final boolean isFolder;
    public final boolean isVideo;
    public final String mimeType;
    public final long width;
    public final long height;
    public final long thumbnailWidth;
    public final long thumbnailHeight;
    public final long size;
    public final String duration;
    public final String url;
    public final String thumbnail;
    public final long dlnaType;
    public final long date;

    public DlnaMediaItem(String id, String dlnaId, String title, boolean isFolder, boolean isVideo, String mimeType, long width, long height, long thumbnailWidth, long thumbnailHeight, long size, String duration, String url, String thumbnail, long dlnaType, long date) {
        this.id = id;
        this.dlnaId = dlnaId;
        this.title = title;
        this.isFolder = isFolder;
        this.isVideo = isVideo;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
        this.size = size;
        this.duration = duration;
        this.url = url;
        this.thumbnail = thumbnail;
        this.dlnaType = dlnaType;
        this.date = date;
    }
}
