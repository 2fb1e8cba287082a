/*
 * Holds fixed tables of Android framework attribute ids, one table per kind of vector-drawable or
 * animator XML element, and a routine that sorts a metadata-scan failure into a ScanFailure. The
 * ScanFailure carries a kind, a reason code and a connection-wide flag. classifyScanFailure walks
 * the exception and its causes and applies its rules in a fixed priority order, returning at the
 * first rule that matches. In that order, a timeout outranks cancellation, which outranks access
 * errors, then missing-file and bad-data errors, then SMB connection errors, then HTTP status
 * codes found in messages. Two small helpers give an object's simple class name and its identity
 * hash in hex.
 */
package unnamed;

import com.bravazo.sharedlibrary.MetadataScanAccessException;
import com.bravazo.sharedlibrary.MetadataScanFailurePolicy$Kind;
import com.bravazo.sharedlibrary.SmbConnectionErrorKind;
import com.hierynomus.mserref.NtStatus;
import com.hierynomus.mssmb2.SMBApiException;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

public abstract class AttributeTables {
    /**
     * The order of each table fixes the position of every attribute in it; name, where a table has
     * it, is always element 0.
     */
    public static final int[] VECTOR_ATTRS = new int[]{
        android.R.attr.name,
        android.R.attr.tint,
        android.R.attr.height,
        android.R.attr.width,
        android.R.attr.alpha,
        android.R.attr.autoMirrored,
        android.R.attr.tintMode,
        android.R.attr.viewportWidth,
        android.R.attr.viewportHeight
    };
    public static final int[] GROUP_ATTRS = new int[]{
        android.R.attr.name,
        android.R.attr.pivotX,
        android.R.attr.pivotY,
        android.R.attr.scaleX,
        android.R.attr.scaleY,
        android.R.attr.rotation,
        android.R.attr.translateX,
        android.R.attr.translateY
    };
    public static final int[] PATH_ATTRS = new int[]{
        android.R.attr.name,
        android.R.attr.fillColor,
        android.R.attr.pathData,
        android.R.attr.strokeColor,
        android.R.attr.strokeWidth,
        android.R.attr.trimPathStart,
        android.R.attr.trimPathEnd,
        android.R.attr.trimPathOffset,
        android.R.attr.strokeLineCap,
        android.R.attr.strokeLineJoin,
        android.R.attr.strokeMiterLimit,
        android.R.attr.strokeAlpha,
        android.R.attr.fillAlpha,
        android.R.attr.fillType
    };
    public static final int[] CLIP_PATH_ATTRS = new int[]{
        android.R.attr.name,
        android.R.attr.pathData,
        android.R.attr.fillType
    };
    public static final int[] ANIMATED_VECTOR_ATTRS = new int[]{
        android.R.attr.drawable
    };
    public static final int[] TARGET_ATTRS = new int[]{
        android.R.attr.name,
        android.R.attr.animation
    };
    public static final int[] ANIMATOR_ATTRS = new int[]{
        android.R.attr.interpolator,
        android.R.attr.duration,
        android.R.attr.startOffset,
        android.R.attr.repeatCount,
        android.R.attr.repeatMode,
        android.R.attr.valueFrom,
        android.R.attr.valueTo,
        android.R.attr.valueType
    };
    public static final int[] ANIMATOR_SET_ATTRS = new int[]{
        android.R.attr.ordering
    };
    public static final int[] PROPERTY_VALUES_HOLDER_ATTRS = new int[]{
        android.R.attr.valueFrom,
        android.R.attr.valueTo,
        android.R.attr.valueType,
        android.R.attr.propertyName
    };
    public static final int[] KEYFRAME_ATTRS = new int[]{
        android.R.attr.value,
        android.R.attr.interpolator,
        android.R.attr.valueType,
        android.R.attr.fraction
    };
    public static final int[] PATH_MOTION_ATTRS = new int[]{
        android.R.attr.propertyName,
        android.R.attr.pathData,
        android.R.attr.propertyXName,
        android.R.attr.propertyYName
    };

    /**
     * Returns a ScanFailure of kind TRANSIENT, CANCELLED, ACCESS or PERMANENT, plus a reason code
     * and whether the failure affects the whole connection. usesSmbFailure turns on the SMB
     * classifier step, and timedOut short-circuits everything else.
     */
    public static ScanFailure classifyScanFailure(Exception exception, boolean usesSmbFailure, boolean timedOut) {
        // A timeout is always transient, and it counts as connection-wide exactly when
        // usesSmbFailure is set.
        MetadataScanFailurePolicy$Kind transientKind = MetadataScanFailurePolicy$Kind.TRANSIENT;
        if(timedOut) {
            return new ScanFailure(transientKind, "operation_timeout", usesSmbFailure);
        }

        // Throwables to inspect, at most 16 of them.
        Function1<Throwable, Throwable> step = Throwable::getCause;
        // The list starts with the exception itself and follows getCause. take(16) also stops the
        // walk if the causes refer back to each other in a loop.
        Iterable failureChain = (Iterable)SequencesKt.toList(SequencesKt.take(SequencesKt.generateSequence((Throwable)exception, step), 16));
        // Every scan below skips its loop when the list is empty, so an empty chain falls through
        // to the later rules.
        boolean isCollection = failureChain instanceof Collection;
        boolean defaultConnectionWide = false;
        if(!isCollection || !((Collection)failureChain).isEmpty()) {
            for(Throwable failure : (Iterable<Throwable>)failureChain) {
                // Cancellation or interruption anywhere in the chain wins over any access or file
                // error found deeper in it.
                if(failure instanceof CancellationException || failure instanceof InterruptedException) {
                    return new ScanFailure(MetadataScanFailurePolicy$Kind.CANCELLED, "cancelled", false);
                }
            }
        }

        ArrayList accessFailures = new ArrayList();
        for(Object failure : failureChain) {
            if(failure instanceof MetadataScanAccessException) {
                accessFailures.add(failure);
            }
        }

        // Only the first access exception in the chain is used, and its own code and
        // connection-wide flag pass through unchanged.
        MetadataScanAccessException accessFailure = (MetadataScanAccessException)CollectionUtils.firstOrNull(accessFailures);
        MetadataScanFailurePolicy$Kind accessKind = MetadataScanFailurePolicy$Kind.ACCESS;
        if(accessFailure != null) {
            return new ScanFailure(accessKind, accessFailure.getCode(), accessFailure.isConnectionWide());
        }

        if(!isCollection || !((Collection)failureChain).isEmpty()) {
            for(Throwable failure : (Iterable<Throwable>)failureChain) {
                // A SecurityException is an access failure that is never marked connection-wide.
                if(failure instanceof SecurityException) {
                    return new ScanFailure(accessKind, "permission_denied", false);
                }
            }
        }

        ArrayList statusFailures = new ArrayList();
        for(Object failure : failureChain) {
            if(failure instanceof SMBApiException) {
                statusFailures.add(failure);
            }
        }

        SMBApiException statusFailure = (SMBApiException)CollectionUtils.firstOrNull(statusFailures);
        MetadataScanFailurePolicy$Kind permanentKind = MetadataScanFailurePolicy$Kind.PERMANENT;
        // Only the first SMBApiException in the chain is checked, so a later one with a not-found
        // status does not match here. For example, STATUS_FILE_IS_A_DIRECTORY gives PERMANENT with
        // reason missing_or_nonphoto_file.
        if(statusFailure != null && ArrayUtils.toSet(new NtStatus[]{NtStatus.STATUS_OBJECT_NAME_NOT_FOUND, NtStatus.STATUS_OBJECT_PATH_NOT_FOUND, NtStatus.STATUS_NO_SUCH_FILE, NtStatus.STATUS_FILE_IS_A_DIRECTORY}).contains(statusFailure.getStatus())) {
            return new ScanFailure(permanentKind, "missing_or_nonphoto_file", false);
        }

        if(!isCollection || !((Collection)failureChain).isEmpty()) {
            for(Throwable failure : (Iterable<Throwable>)failureChain) {
                // NoSuchFileException is matched by its exact class name, so subclasses of it do
                // not match this test.
                if(failure instanceof FileNotFoundException || failure.getClass().getName().equals("java.nio.file.NoSuchFileException")) {
                    return new ScanFailure(permanentKind, "file_not_found", false);
                }
            }
        }

        if(!isCollection || !((Collection)failureChain).isEmpty()) {
            for(Throwable failure : (Iterable<Throwable>)failureChain) {
                // Parse and type errors mean the catalog item itself is bad, so retrying cannot
                // help and the kind is permanent.
                if(failure instanceof JSONException || failure instanceof IllegalArgumentException || failure instanceof ClassCastException) {
                    return new ScanFailure(permanentKind, "invalid_catalog_item", false);
                }
            }
        }

        if(usesSmbFailure) {
            // The SMB classifier sees the top-level exception rather than the chain walked above.
            SmbErrorInfo errorInfo = SmbErrorClassifier.classify(exception);
            String code = errorInfo.code;
            SmbConnectionErrorKind errorKind = errorInfo.kind;
            // The nine kinds listed, such as AUTH_LOGON_FAILURE and SHARE_NOT_FOUND, give ACCESS
            // and connection-wide. ACCESS_DENIED gives ACCESS but not connection-wide. Any other
            // kind gives TRANSIENT, connection-wide only when the kind is connection-level or is
            // SESSION_EXPIRED or NETWORK_PATH_NOT_FOUND.
            boolean isAccessError = ArrayUtils.toSet(new SmbConnectionErrorKind[]{SmbConnectionErrorKind.AUTH_LOGON_FAILURE,
                    SmbConnectionErrorKind.PASSWORD_EXPIRED, SmbConnectionErrorKind.ACCOUNT_DISABLED,
                    SmbConnectionErrorKind.NETWORK_LOGON_DENIED, SmbConnectionErrorKind.SHARE_NOT_FOUND,
                    SmbConnectionErrorKind.GUEST_SIGNING_REQUIRED, SmbConnectionErrorKind.SMB1_UNSUPPORTED,
                    SmbConnectionErrorKind.SIGNING_KEY_MISSING, SmbConnectionErrorKind.ENCRYPTION_KEY_MISSING})
                    .contains(errorKind);
            if(!isAccessError && errorKind != SmbConnectionErrorKind.ACCESS_DENIED) {
                return new ScanFailure(transientKind, code,
                        errorKind.isConnectionLevel() || ArrayUtils.toSet(new SmbConnectionErrorKind[]{SmbConnectionErrorKind.SESSION_EXPIRED,
                        SmbConnectionErrorKind.NETWORK_PATH_NOT_FOUND}).contains(errorKind) ? true : defaultConnectionWide);
            }

            return new ScanFailure(accessKind, code, isAccessError);
        }

        // First "HTTP nnn" status code found in the messages, if any.
        Iterator iterator = failureChain.iterator();
        String status;
        // status is reset each pass, so the loop ends either at the first match or with null once
        // the chain is used up.
        do {
            boolean hasNext = iterator.hasNext();
            status = null;
            if(!hasNext) {
                break;
            }

            Throwable failure = (Throwable)iterator.next();
            // find(0) searches the whole message, so "server replied HTTP 503 twice" yields "503".
            // A null message is searched as an empty string and cannot match.
            Pattern pattern = Pattern.compile("HTTP (\\d{3})");
            String message = failure.getMessage();
            if(message == null) {
                message = "";
            }

            Matcher matcher = pattern.matcher(message);
            boolean match = matcher.find(0);
            if(match) {
                status = matcher.group(1);
            }
        }
        while(status == null);

        // 404 and 410 are permanent, for example "http_410". Any other code is transient, for
        // example "http_503". With no code at all, the reason is the exception's simple class
        // name, such as "SocketException".
        if(!AppUtils.equalsNullable(status, "404") && !AppUtils.equalsNullable(status, "410")) {
            String reason = status != null ? "http_".concat(status) : exception.getClass().getSimpleName();
            return new ScanFailure(transientKind, reason, false);
        }

        return new ScanFailure(permanentKind, StringConcat.concat("http_", status), false);
    }

    /**
     * Uses the runtime class, so a subclass instance reports the subclass's name.
     */
    public static final String getSimpleClassName(Object object) {
        return object.getClass().getSimpleName();
    }

    /**
     * Uses the identity hash, which ignores any overridden hashCode, written in hex; for example
     * 255 becomes "ff".
     */
    public static final String identityHexString(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
