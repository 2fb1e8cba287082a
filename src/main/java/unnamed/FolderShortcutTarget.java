/*
 * Value object naming a folder target by account, numeric source, storage, server, share, dlna and
 * an album map. It can write itself as versioned JSON and derive a stable folder id by hashing its
 * identifying fields. Equality and hashing cover all seven fields.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

public final class FolderShortcutTarget {
    /**
     * A fixed set of album field names, built once when the class loads.
     */
    public static final Set knownKeys = ArrayUtils.toSet(new String[]{"id", "title", "name", "filename", "path", "type", "folder", "isAlbum", "local_type", "bucket", "parent_path", "smbtype", "smb_server", "smb_share", "dlna_id", "dlnaType", "count", "imagecount", "date", "date_long", "description", "sharedAlbum", "remoteId", "isWriteable", "isWritable", "user", "username", "owner", "farm", "server", "photos", "mediaItemsCount", "date_update", "date_taken_long", "size", "fileid", "attr", "URL"});
    public final String account;
    public final int source;
    public final String storage;
    public final String server;
    public final String share;
    public final String dlna;
    public final LinkedHashMap album;

    public FolderShortcutTarget(String account, int source, String storage, String server, String share, String dlna, LinkedHashMap album) {
        this.account = account;
        this.source = source;
        this.storage = storage;
        this.server = server;
        this.share = share;
        this.dlna = dlna;
        this.album = album;
    }

    /**
     * Only sources 0 and 3 count as syncable; any other source value gives false.
     */
    public final boolean isSyncable() {
        int source = this.source;
        return source == 0 || source == 3;
    }

    // SHA-256 over the prefix and all identifying fields of the target.
    public final String computeFolderId(String prefix) throws NoSuchAlgorithmException {
        String sourceText = String.valueOf(this.source);
        LinkedHashMap album = this.album;
        String remoteId = null;
        // Only id, path and remoteId are read from the album map, and each one only if it is a
        // String; a value of any other type becomes null.
        Object idValue = album.get("id");
        String id = idValue instanceof String ? (String) idValue : null;
        Object pathValue = album.get("path");
        String path = pathValue instanceof String ? (String) pathValue : null;
        Object remoteIdValue = album.get("remoteId");
        if (remoteIdValue instanceof String) {
            remoteId = (String) remoteIdValue;
        }
        // The ten parts are joined in this fixed order with an empty separator, each passed
        // through the entry transform, so changing the order or any field changes the derived id.
        String joined = CollectionUtils.joinToString(CollectionsKt.listOf(new String[]{prefix, this.account, sourceText, this.storage, this.server, this.share, this.dlna, id, path, remoteId}), "", null, null, new EntryTransform((byte) 17), 30);
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        // The digest is taken over the UTF-8 bytes, and each digest byte is rendered through a
        // second transform, with no separators, after the "folder-" prefix.
        byte[] bytes = joined.getBytes(Charsets.UTF_8);
        return "folder-".concat(kotlin.collections.ArraysKt.joinToString(instance.digest(bytes), "", "", "", -1, "...", new EntryTransform((byte) 18)));
    }

    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A fixed version of 1 is written alongside the fields, and the album map is nested as its
        // own JSON object.
        json.put("version", 1);
        // A null string field is left out, since JSONObject.put with a null value removes the key.
        json.put("account", this.account);
        json.put("source", this.source);
        json.put("storage", this.storage);
        json.put("server", this.server);
        json.put("share", this.share);
        json.put("dlna", this.dlna);
        json.put("album", new JSONObject(this.album));
        String text = json.toString();
        return text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Nullable string fields compare with Objects.equals, while the album map is dereferenced
        // directly and compares by content.
        return (other instanceof FolderShortcutTarget) && Objects.equals(this.account, ((FolderShortcutTarget) other).account) && this.source == ((FolderShortcutTarget) other).source && Objects.equals(this.storage, ((FolderShortcutTarget) other).storage) && Objects.equals(this.server, ((FolderShortcutTarget) other).server) && Objects.equals(this.share, ((FolderShortcutTarget) other).share) && Objects.equals(this.dlna, ((FolderShortcutTarget) other).dlna) && this.album.equals(((FolderShortcutTarget) other).album);
    }

    @Override
    public final int hashCode() {
        String account = this.account;
        int dlnaHash = 0;
        // The usual 31-multiplier chain, with null strings hashing to 0, keeps hashCode in step
        // with equals over the same seven fields.
        int accountPart = (((account == null ? 0 : account.hashCode()) * 31) + this.source) * 31;
        String storage = this.storage;
        int storagePart = (accountPart + (storage == null ? 0 : storage.hashCode())) * 31;
        String server = this.server;
        int serverPart = (storagePart + (server == null ? 0 : server.hashCode())) * 31;
        String share = this.share;
        int sharePart = (serverPart + (share == null ? 0 : share.hashCode())) * 31;
        String dlna = this.dlna;
        if (dlna != null) {
            dlnaHash = dlna.hashCode();
        }
        return ((sharePart + dlnaHash) * 31) + this.album.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FolderShortcutTarget(account=");
        sb.append(this.account);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", storage=");
        sb.append(this.storage).append(", server=").append(this.server).append(", share=");
        sb.append(this.share).append(", dlna=").append(this.dlna).append(", album=");
        sb.append(this.album);
        sb.append(")");
        return sb.toString();
    }
}
