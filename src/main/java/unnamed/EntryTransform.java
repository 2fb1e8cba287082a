package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Turns one entry of a list into the text it is stored or joined as; kind selects the list.
 * Kind 12 (DlnaStore, the "dlna_connections" preference): a saved DLNA server as its record
 * line, ended by a newline, so the joined records split back on "\n". Kinds 17 and 18: the fields
 * and the digest bytes of a folder shortcut's id.
 */
public final class EntryTransform implements Function1 {
    public final byte kind;

    public EntryTransform(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object entry) {
        if (this.kind == 12) {
            return ((Place) entry).toLine() + "\n";
        }
        if (this.kind == 17) {
            return folderIdField((String) entry);
        }
        if (this.kind == 18) {
            return digestByte((Byte) entry);
        }
        throw new IllegalStateException("EntryTransform kind " + this.kind);
    }

    /**
     * Kind 17 (FolderShortcutTarget.computeFolderId): one identifying field of a folder shortcut,
     * length first, so that no two different field lists join to the same text ("-1:" for none).
     */
    private static String folderIdField(String field) {
        return field == null ? "-1:" : field.length() + ":" + field;
    }

    /** Kind 18 (FolderShortcutTarget.computeFolderId): one byte of the digest as two hex digits. */
    private static String digestByte(Byte value) {
        return String.format("%02x", value & 0xff);
    }
}
