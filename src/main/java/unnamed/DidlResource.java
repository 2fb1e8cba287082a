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

    /** The fourth field of protocolInfo (DLNA.ORG_PN, flags ...), or null. */
    public String additionalInfo() {
        if (protocolInfo == null) {
            return null;
        }
        String[] parts = protocolInfo.split(":", 4);
        return parts.length > 3 ? parts[3] : null;
    }

    /** The first field of protocolInfo ("http-get"), or "" when there is none. */
    public String protocolName() {
        if (protocolInfo == null) {
            return "";
        }
        return protocolInfo.split(":", 2)[0];
    }

    /** The width of resolution ("1920x1080"), or 0 when unknown. */
    public int width() {
        return resolutionPart(0);
    }

    /** The height of resolution ("1920x1080"), or 0 when unknown. */
    public int height() {
        return resolutionPart(1);
    }

    private int resolutionPart(int index) {
        if (resolution == null) {
            return 0;
        }
        String[] parts = resolution.trim().split("[xX]");
        if (parts.length != 2) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(parts[index].trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
