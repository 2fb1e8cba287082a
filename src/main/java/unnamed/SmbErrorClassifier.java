/*
 * Walks a failure's cause chain and returns the kind of the first link that kindOf recognizes,
 * together with a code made of "smb_" and the kind's lowercase name. SMBApiException links are
 * sorted by NT status, and other links by exception type or message text. A chain with no
 * recognized link yields UNKNOWN, coded with the outermost exception's simple class name.
 */
package unnamed;

import com.bravazo.sharedlibrary.SmbConnectionErrorKind;
import com.hierynomus.mserref.NtStatus;
import com.hierynomus.mssmb.SMB1NotSupportedException;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.protocol.transport.TransportException;
import com.hierynomus.smbj.session.SMB2GuestSigningRequiredException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

/** Sorts an SMB (smbj) failure into a SmbConnectionErrorKind by the first cause that tells. */
public final class SmbErrorClassifier {
    private SmbErrorClassifier() {
    }

    public static SmbErrorInfo classify(Throwable error) {
        int depth = 0;
        // The depth cap of 16 also ends the loop on a chain whose causes loop back on themselves.
        for (Throwable cause = error; cause != null && depth < 16; cause = cause.getCause(), depth++) {
            SmbConnectionErrorKind kind = kindOf(cause);
            if (kind != null) {
                String code = "smb_" + kind.name().toLowerCase(Locale.ROOT);
                // kindOf gives UNKNOWN only for an SMBApiException with an unlisted status, so
                // this cast holds. The code then names that status, e.g.
                // STATUS_OBJECT_NAME_NOT_FOUND gives "smb_status_object_name_not_found".
                if (kind == SmbConnectionErrorKind.UNKNOWN) {
                    code = "smb_" + ((SMBApiException) cause).getStatus().name().toLowerCase(Locale.ROOT);
                }
                return new SmbErrorInfo(kind, code);
            }
        }
        // The class name keeps its case here, e.g. "smb_IOException".
        return new SmbErrorInfo(SmbConnectionErrorKind.UNKNOWN, "smb_" + error.getClass().getSimpleName());
    }

    private static SmbConnectionErrorKind kindOf(Throwable cause) {
        // Any SMBApiException stops the walk, even one with an unlisted status, so its own causes
        // are never examined.
        if (cause instanceof SMBApiException) {
            NtStatus status = ((SMBApiException) cause).getStatus();
            if (status == NtStatus.STATUS_LOGON_FAILURE) return SmbConnectionErrorKind.AUTH_LOGON_FAILURE;
            if (status == NtStatus.STATUS_PASSWORD_EXPIRED) return SmbConnectionErrorKind.PASSWORD_EXPIRED;
            if (status == NtStatus.STATUS_ACCOUNT_DISABLED) return SmbConnectionErrorKind.ACCOUNT_DISABLED;
            if (status == NtStatus.STATUS_LOGON_TYPE_NOT_GRANTED) return SmbConnectionErrorKind.NETWORK_LOGON_DENIED;
            if (status == NtStatus.STATUS_BAD_NETWORK_NAME) return SmbConnectionErrorKind.SHARE_NOT_FOUND;
            if (status == NtStatus.STATUS_BAD_NETWORK_PATH) return SmbConnectionErrorKind.NETWORK_PATH_NOT_FOUND;
            if (status == NtStatus.STATUS_ACCESS_DENIED) return SmbConnectionErrorKind.ACCESS_DENIED;
            if (status == NtStatus.STATUS_USER_SESSION_DELETED || status == NtStatus.STATUS_NETWORK_SESSION_EXPIRED
                    || status == NtStatus.STATUS_NETWORK_NAME_DELETED) return SmbConnectionErrorKind.SESSION_EXPIRED;
            return SmbConnectionErrorKind.UNKNOWN;
        }
        if (cause instanceof SMB2GuestSigningRequiredException) return SmbConnectionErrorKind.GUEST_SIGNING_REQUIRED;
        if (cause instanceof SMB1NotSupportedException) return SmbConnectionErrorKind.SMB1_UNSUPPORTED;
        // A null message counts as empty. The text checks come before the type checks, so a
        // matching message wins over the exception's type.
        String message = cause.getMessage() == null ? "" : cause.getMessage();
        if (message.contains("no signing key is negotiated")) return SmbConnectionErrorKind.SIGNING_KEY_MISSING;
        if (message.contains("no encryption key is negotiated")) return SmbConnectionErrorKind.ENCRYPTION_KEY_MISSING;
        if (cause instanceof UnknownHostException) return SmbConnectionErrorKind.HOST_NOT_FOUND;
        if (cause instanceof ConnectException || cause instanceof NoRouteToHostException) return SmbConnectionErrorKind.CONNECTION_REFUSED;
        if (cause instanceof SocketTimeoutException || cause instanceof TimeoutException) return SmbConnectionErrorKind.TIMEOUT;
        // ConnectException and NoRouteToHostException are SocketExceptions, so they must be tested
        // above this line or they would land in CONNECTION_LOST.
        if (cause instanceof TransportException || cause instanceof SocketException || cause instanceof EOFException) return SmbConnectionErrorKind.CONNECTION_LOST;
        // Null makes classify move on to the next cause.
        return null;
    }
}
