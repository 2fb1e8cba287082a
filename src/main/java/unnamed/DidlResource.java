package unnamed;

/** A DIDL-Lite res element: the media URL with its protocolInfo, size and resolution. */
public final class DidlResource {
    public String url;
    public String protocolInfo;
    public Long size;
    public String resolution;
    public String duration;

    /** The MIME type, third field of protocolInfo ("http-get:*:image/jpeg:..."), or null. */
    public String contentFormat() {
        if (protocolInfo == null) {
            return null;
        }
        String[] parts = protocolInfo.split(":", 4);
        return parts.length > 2 ? parts[2] : null;
    }
}
