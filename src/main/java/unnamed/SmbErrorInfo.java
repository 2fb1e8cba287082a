package unnamed;

import com.bravazo.sharedlibrary.SmbConnectionErrorKind;

/** An SMB failure as SmbErrorClassifier sorts it: its kind and a short reason code ("smb_access_denied"). */
public final class SmbErrorInfo {
    public final SmbConnectionErrorKind kind;
    public final String code;

    public SmbErrorInfo(SmbConnectionErrorKind kind, String code) {
        this.kind = kind;
        this.code = code;
    }
}
