/*
 * Value type for one metadata scan failure: its kind, a code string and whether it affects the
 * whole connection; equality, hashing and the text form all use these three fields.
 */
package unnamed;

import com.bravazo.sharedlibrary.MetadataScanFailurePolicy$Kind;

public final class ScanFailure {
    public final MetadataScanFailurePolicy$Kind kind;
    public final String code;
    public final boolean connectionWide;

    public ScanFailure(MetadataScanFailurePolicy$Kind kind, String str, boolean z) {
        // Calling getClass() on the code makes a null code fail here with a NullPointerException
        // instead of later.
        str.getClass();
        this.kind = kind;
        this.code = str;
        this.connectionWide = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanFailure)) {
            return false;
        }
        ScanFailure scanFailure = (ScanFailure) obj;
        if (this.kind != scanFailure.kind) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.code, scanFailure.code)) {
            return false;
        }
        return this.connectionWide == scanFailure.connectionWide;
    }

    @Override
    public final int hashCode() {
        // Combines kind and code with the flag, which adds 1231 for true and 1237 for false, the
        // same values Boolean.hashCode uses.
        return MessageBuilder.mixHash(this.kind.hashCode() * 31, this.code, 31) + (this.connectionWide ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Failure(kind=");
        sb.append(this.kind);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", connectionWide=");
        return StringBuilders.appendBooleanAndBuild(sb, this.connectionWide, ")");
    }
}
