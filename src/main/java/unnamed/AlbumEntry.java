package unnamed;

import java.util.HashMap;
import java.util.Objects;

/**
 * A saved SMB share: server, share name, user, password ("auth") and domain, with an optional
 * display name and the address the server name last resolved to. Saved one per line, fields
 * separated by tabs (see ShaderUtils.smbShareFromLine); shown as "\\server\share".
 */
public final class AlbumEntry implements Comparable<AlbumEntry> {
    public final String server;
    public final String share;
    public final String user;
    public final String auth;
    public final String domain;
    public final String displayName;
    public final String resolvedAddress;
    // The address a connection actually reached when the server name did not answer.
    private volatile String fallback;

    public AlbumEntry(String server, String share, String user, String auth, String domain, String displayName, String resolvedAddress) {
        this.server = server;
        this.share = share;
        this.user = user;
        this.auth = auth;
        this.domain = domain;
        this.displayName = displayName;
        this.resolvedAddress = resolvedAddress;
        this.fallback = resolvedAddress;
    }

    /** Bit 5 of mask leaves out the display name, bit 6 the resolved address. */
    public AlbumEntry(String server, String share, String user, String auth, String domain, String displayName, int mask) {
        this(server, share, user, auth, domain, (mask & 32) != 0 ? null : displayName, null);
    }

    public String getServer() { return server; }
    public String getShare() { return share; }
    public String getUser() { return user; }
    public String getDomain() { return domain; }
    public String getFallback() { return fallback; }
    public void setFallback(String address) { fallback = address; }

    public String getDisplayName() {
        return displayName != null && !displayName.isEmpty() ? displayName : toString();
    }

    public String getLabel() { return getDisplayName(); }

    /** The "My Photos" sample entry shows sample pictures and needs no server. */
    public boolean isLocal() { return isMyPhotos(); }

    public boolean isMyPhotos() { return "myphotos".equalsIgnoreCase(server); }

    public boolean isInvalid() { return server == null || server.isEmpty() || share == null || share.isEmpty(); }

    /** The host to connect to: the fallback address once one was found, else the server name. */
    public String getHost() {
        String address = fallback;
        return address != null && !address.isEmpty() ? address : server;
    }

    /** The keys ShaderUtils.smbShareFromMap reads back (ShaderUtils.putShareFields writes the same). */
    public HashMap toMap() {
        HashMap map = new HashMap();
        map.put("id", "a" + server + "." + share + "." + user);
        map.put("smb_server", server);
        map.put("smb_share", share);
        map.put("name", toString());
        map.put("title", toString());
        map.put("user", user);
        map.put("au", auth);
        map.put("do", domain);
        map.put("local_type", 1);
        map.put("smbtype", 1);
        if (displayName != null) {
            map.put("smb_displayname", displayName);
        }
        if (resolvedAddress != null) {
            map.put("smb_resolved_address", resolvedAddress);
        }
        return map;
    }

    public String toSerialized() {
        StringBuilder line = new StringBuilder();
        line.append(server).append('\t').append(share).append('\t').append(user).append('\t').append(auth).append('\t').append(domain);
        line.append('\t').append(displayName);
        String address = fallback;
        if (address != null) {
            line.append('\t').append(address);
        }
        return line.toString();
    }

    @Override
    public String toString() {
        return "\\\\" + server + "\\" + share;
    }

    @Override
    public int compareTo(AlbumEntry other) {
        return toString().compareToIgnoreCase(other.toString());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlbumEntry)) return false;
        AlbumEntry entry = (AlbumEntry) other;
        return Objects.equals(server, entry.server) && Objects.equals(share, entry.share) && Objects.equals(user, entry.user)
                && Objects.equals(auth, entry.auth) && Objects.equals(domain, entry.domain) && Objects.equals(displayName, entry.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(server, share, user, auth, domain, displayName);
    }
}
