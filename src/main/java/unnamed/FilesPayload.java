/*
 * Value of a file list and an optional org id, with equals, hashCode and toString over both
 * fields.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends PayloadBase {
    public final List files;
    public final String orgId;

    public FilesPayload(List list, String str) {
        this.files = list;
        this.orgId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FilesPayload) {
            FilesPayload filesPayload = (FilesPayload) ((PayloadBase) obj);
            // files is dereferenced directly, so it must be non-null; org ids match when both are
            // null or equal.
            if (this.files.equals(filesPayload.files)) {
                String str = this.orgId;
                String str2 = filesPayload.orgId;
                if (str == null) {
                    if (str2 == null) {
                        return true;
                    }
                } else if (str.equals(str2)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash: the files hash XOR 1000003, times 1000003, then XOR the org id's hash, or 0 when
        // it is null.
        int hashCode = (this.files.hashCode() ^ 1000003) * 1000003;
        String str = this.orgId;
        return (str == null ? 0 : str.hashCode()) ^ hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FilesPayload{files=");
        sb.append(this.files);
        sb.append(", orgId=");
        return StringBuilders.finish(sb, this.orgId, "}");
    }
}
