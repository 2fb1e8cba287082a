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

    /**
     * The "My Photos" sample entry shows sample pictures and needs no server. No code builds one
     * (ShaderUtils only parses saved and typed shares): every entry the server form, the scan pick
     * or a saved list makes is a real share, whatever its host is called.
     */
    public boolean isLocal() { return isMyPhotos(); }

    public boolean isMyPhotos() { return false; }

    /** Administrative shares (names ending in "$") are hidden, as Windows hides them. */
    public boolean isHidden() { return share != null && share.endsWith("$"); }

    public boolean isInvalid() { return server == null || server.isEmpty() || share == null || share.isEmpty(); }

    /** The host to connect to: the fallback address once one was found, else the server name. */
    public String getHost() {
        String address = fallback;
        return address != null && !address.isEmpty() ? address : server;
    }

    /** The keys smbShareFromMap reads back (ShaderUtils.putShareFields writes the same). */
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

    /**
     * The five share keys are read with get, which throws JSONException when a key is absent. The
     * String casts fail on non-string values.
     */
    public static AlbumEntry smbShareFromJson(JSONObject jSONObject) throws JSONException {
        Object obj = jSONObject.get("smb_server");
        String str = (String) obj;
        Object obj2 = jSONObject.get("smb_share");
        String str2 = (String) obj2;
        Object obj3 = jSONObject.get("user");
        String str3 = (String) obj3;
        Object obj4 = jSONObject.get("au");
        String str4 = (String) obj4;
        String str5 = (String) jSONObject.get("do");
        // optString with a null fallback gives null for a missing key. A blank value or the
        // literal text "null" is treated as absent too.
        String strOptString = jSONObject.optString("smb_displayname", null);
        if (strOptString != null && (StringUtils.isBlank(strOptString) || strOptString.equals("null"))) {
            strOptString = null;
        }
        String strOptString2 = jSONObject.optString("smb_resolved_address", null);
        if (strOptString2 != null && (StringUtils.isBlank(strOptString2) || strOptString2.equals("null"))) {
            strOptString2 = null;
        }
        if (str5 == null) {
            str5 = "";
        }
        return new AlbumEntry(str, str2, str3, str4, str5, strOptString, strOptString2);
    }

    /**
     * Missing keys come back as null from the map, and only the domain ("do") is given a default
     * of "". The casts throw when a value is not a String.
     */
    public static AlbumEntry smbShareFromMap(HashMap map) {
        Object obj = map.get("smb_server");
        String str = (String) obj;
        Object obj2 = map.get("smb_share");
        String str2 = (String) obj2;
        Object obj3 = map.get("user");
        String str3 = (String) obj3;
        Object obj4 = map.get("au");
        String str4 = (String) obj4;
        String str5 = (String) map.get("do");
        return new AlbumEntry(str, str2, str3, str4, str5 != null ? str5 : "", (String) map.get("smb_displayname"), (String) map.get("smb_resolved_address"));
    }

    /**
     * Tab-separated fields: server, share, user, auth, domain, then an optional display name and
     * an optional resolved address. Fewer than five fields returns null.
     */
    public static AlbumEntry smbShareFromLine(String str) {
        List listSplit = StringUtils.split(str, new String[]{"\t"}, 6);
        if (listSplit.size() == 5) {
            String str2 = (String) listSplit.get(0);
            String str3 = (String) listSplit.get(1);
            String str4 = (String) listSplit.get(2);
            String str5 = (String) listSplit.get(3);
            return new AlbumEntry(str2, str3, str4, str5, (String) listSplit.get(4), null, 96);
        }
        if (listSplit.size() == 6) {
            String str6 = (String) listSplit.get(0);
            String str7 = (String) listSplit.get(1);
            String str8 = (String) listSplit.get(2);
            String str9 = (String) listSplit.get(3);
            String str10 = (String) listSplit.get(4);
            String str11 = (String) listSplit.get(5);
            // && binds tighter than ||, so a blank value or the literal "null" both become null.
            if (str11 != null && StringUtils.isBlank(str11) || AppUtils.equalsNullable(str11, "null")) {
                str11 = null;
            }
            return new AlbumEntry(str6, str7, str8, str9, str10, str11, 64);
        }
        if (listSplit.size() < 7) {
            return null;
        }
        String str12 = (String) listSplit.get(0);
        String str13 = (String) listSplit.get(1);
        String str14 = (String) listSplit.get(2);
        String str15 = (String) listSplit.get(3);
        String str16 = (String) listSplit.get(4);
        String str17 = (String) listSplit.get(5);
        if (str17 != null && StringUtils.isBlank(str17) || AppUtils.equalsNullable(str17, "null")) {
            str17 = null;
        }
        String str18 = (String) listSplit.get(6);
        // The resolved address is kept unless it is blank or the literal "null".
        return new AlbumEntry(str12, str13, str14, str15, str16, str17, (str18 == null || !StringUtils.isBlank(str18)) && !AppUtils.equalsNullable(str18, "null") ? str18 : null);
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
