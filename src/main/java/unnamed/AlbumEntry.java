/*
 * Holds one saved SMB share and converts it between three stored forms: a tab-separated line
 * (toSerialized and smbShareFromLine), a map with short keys (toMap and smbShareFromMap) and a
 * JSON object (smbShareFromJson). The resolved address seeds a separate mutable fallback, which
 * setFallback can replace later and which getHost prefers over the server name. The parsers turn
 * blank values and the literal text "null" into absent ones, matching how toSerialized writes a
 * null display name. Equality and hashing ignore both addresses, and ordering looks only at the
 * \\server\share text.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved SMB share: server, share name, user, password ("auth") and domain, with an optional
 * display name and the address the server name last resolved to. Saved one per line, fields
 * separated by tabs (see smbShareFromLine); shown as "\\server\share".
 */
public final class AlbumEntry implements Comparable<AlbumEntry> {
    public final String server;
    public final String share;
    public final String user;
    public final String auth;
    public final String domain;
    public final String displayName;
    /**
     * Fixed at construction; toMap writes this value, while toSerialized writes the current
     * fallback instead.
     */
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
        // Starts equal to the resolved address, so getHost uses it until setFallback replaces it.
        this.fallback = resolvedAddress;
    }

    /** Bit 5 of mask leaves out the display name, bit 6 the resolved address. */
    public AlbumEntry(String server, String share, String user, String auth, String domain, String displayName, int mask) {
        // Bit 5 is 32: mask 96 (five-field lines) has it set and drops the display name, while 64
        // keeps it; the resolved address is passed as null for every mask.
        this(server, share, user, auth, domain, (mask & 32) != 0 ? null : displayName, null);
    }

    public String getServer() { return server; }
    public String getShare() { return share; }
    public String getUser() { return user; }
    public String getDomain() { return domain; }
    public String getFallback() { return fallback; }
    /**
     * The field is volatile, so an address set on one thread is seen by getHost on another.
     */
    public void setFallback(String address) { fallback = address; }

    public String getDisplayName() {
        // A null or empty name falls back to the \\server\share form, e.g. server "nas" and share
        // "photos" give \\nas\photos.
        return displayName != null && !displayName.isEmpty() ? displayName : toString();
    }

    public String getLabel() { return getDisplayName(); }

    /**
     * The "My Photos" sample entry shows sample pictures and needs no server. No code builds one
     * (ShaderUtils only parses saved and typed shares): every entry the server form, the scan pick
     * or a saved list makes is a real share, whatever its host is called.
     */
    public boolean isLocal() { return isMyPhotos(); }

    public boolean isMyPhotos() { return false; }

    /** Administrative shares (names ending in "$") are hidden, as Windows hides them. */
    public boolean isHidden() { return share != null && share.endsWith("$"); }

    /**
     * Only server and share are required; user, password and domain may be empty or null.
     */
    public boolean isInvalid() { return server == null || server.isEmpty() || share == null || share.isEmpty(); }

    /** The host to connect to: the fallback address once one was found, else the server name. */
    public String getHost() {
        String address = fallback;
        return address != null && !address.isEmpty() ? address : server;
    }

    /** The keys smbShareFromMap reads back (ShaderUtils.putShareFields writes the same). */
    public HashMap toMap() {
        HashMap map = new HashMap();
        // An "a" followed by server, share and user joined by dots, e.g. "anas.photos.guest" for
        // server nas, share photos and user guest.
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
        // A null display name or address is left out of the map, so smbShareFromMap reads it back
        // as null.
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
        // A null display name is written as the text "null", which smbShareFromLine turns back
        // into null; the fallback is added as a seventh field only when set, so lines have six or
        // seven fields.
        line.append('\t').append(displayName);
        String address = fallback;
        if (address != null) {
            line.append('\t').append(address);
        }
        return line.toString();
    }

    public static AlbumEntry smbShareFromJson(JSONObject json) throws JSONException {
        // JSONObject.get throws JSONException when any of these five keys is missing, so the whole
        // entry fails to load.
        String serverName = (String) json.get("smb_server");
        String shareName = (String) json.get("smb_share");
        String userName = (String) json.get("user");
        String savedAuth = (String) json.get("au");
        String domainName = (String) json.get("do");
        // For both optional keys, blank values and the text "null" count as absent.
        String label = json.optString("smb_displayname", null);
        if (label != null && (StringUtils.isBlank(label) || label.equals("null"))) {
            label = null;
        }
        String address = json.optString("smb_resolved_address", null);
        if (address != null && (StringUtils.isBlank(address) || address.equals("null"))) {
            address = null;
        }
        if (domainName == null) {
            domainName = "";
        }
        return new AlbumEntry(serverName, shareName, userName, savedAuth, domainName, label, address);
    }

    public static AlbumEntry smbShareFromMap(HashMap map) {
        String serverName = (String) map.get("smb_server");
        String shareName = (String) map.get("smb_share");
        String userName = (String) map.get("user");
        String savedAuth = (String) map.get("au");
        String domainName = (String) map.get("do");
        // Missing keys give null; only the domain is replaced, by an empty string.
        return new AlbumEntry(serverName, shareName, userName, savedAuth, domainName != null ? domainName : "", (String) map.get("smb_displayname"), (String) map.get("smb_resolved_address"));
    }

    public static AlbumEntry smbShareFromLine(String line) {
        // The field count picks the format: 5 means no display name, 6 adds one, 7 or more add the
        // address at index 6, and fewer than 5 yield null.
        List fields = StringUtils.split(line, new String[]{"\t"}, 6);
        if (fields.size() == 5) {
            return new AlbumEntry((String) fields.get(0), (String) fields.get(1), (String) fields.get(2), (String) fields.get(3), (String) fields.get(4), null, 96);
        }
        if (fields.size() == 6) {
            String serverPart = (String) fields.get(0);
            String sharePart = (String) fields.get(1);
            String userPart = (String) fields.get(2);
            String authPart = (String) fields.get(3);
            String domainPart = (String) fields.get(4);
            String namePart = (String) fields.get(5);
            // A blank name, or the text "null" written for an unnamed share, becomes null.
            if (namePart != null && StringUtils.isBlank(namePart) || AppUtils.equalsNullable(namePart, "null")) {
                namePart = null;
            }
            return new AlbumEntry(serverPart, sharePart, userPart, authPart, domainPart, namePart, 64);
        }
        if (fields.size() < 7) {
            return null;
        }
        String serverField = (String) fields.get(0);
        String shareField = (String) fields.get(1);
        String userField = (String) fields.get(2);
        String authField = (String) fields.get(3);
        String domainField = (String) fields.get(4);
        String nameField = (String) fields.get(5);
        if (nameField != null && StringUtils.isBlank(nameField) || AppUtils.equalsNullable(nameField, "null")) {
            nameField = null;
        }
        String addressField = (String) fields.get(6);
        // The address is kept only when it is neither blank nor "null"; a null field stays null.
        return new AlbumEntry(serverField, shareField, userField, authField, domainField, nameField, (addressField == null || !StringUtils.isBlank(addressField)) && !AppUtils.equalsNullable(addressField, "null") ? addressField : null);
    }

    @Override
    public String toString() {
        // With Java escapes this is two backslashes, the server, one backslash, then the share.
        return "\\\\" + server + "\\" + share;
    }

    @Override
    public int compareTo(AlbumEntry other) {
        // Only server and share take part, ignoring case, so \\NAS\a and \\nas\a compare as 0 even
        // when equals says they differ.
        return toString().compareToIgnoreCase(other.toString());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlbumEntry)) return false;
        AlbumEntry entry = (AlbumEntry) other;
        // The resolved address and fallback are not compared, so entries differing only in address
        // are equal; hashCode uses the same six fields to stay consistent.
        return Objects.equals(server, entry.server) && Objects.equals(share, entry.share) && Objects.equals(user, entry.user)
                && Objects.equals(auth, entry.auth) && Objects.equals(domain, entry.domain) && Objects.equals(displayName, entry.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(server, share, user, auth, domain, displayName);
    }
}
