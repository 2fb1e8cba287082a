/*
 * Decides whether metadata scanning is allowed for the running package and a scan mode, and
 * whether a saved scan result can be reused, and builds related strings. isScanEnabled reads the
 * remote flag and the package name and passes them to isScanAllowed, which getScanModes also
 * applies to modes 2, 1 and 0. isReusable compares a saved scan state with the current source
 * revision and access key.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public abstract class ScanSupport {

    public static final Set ALLOWED_PACKAGES = ArrayUtils.toSet(new String[]{"com.bravazo.dropfolio", "com.bravazo.flickfolio", "com.bravazo.gfolio", "com.bravazo.skyfolio"});

    /**
     * Mode 2 is allowed regardless of flag and package. Otherwise the remote flag must be on; then
     * mode 0 admits only packages in ALLOWED_PACKAGES, mode 1 admits one fixed package, and any
     * other mode is refused.
     */
    public static boolean isScanAllowed(int mode, boolean remoteEnabled, String packageName) {
        if (mode == 2) {
            return true;
        }
        if (!remoteEnabled) {
            return false;
        }
        if (mode == 0) {
            return ALLOWED_PACKAGES.contains(packageName);
        }
        if (mode != 1) {
            return false;
        }
        return packageName.equals("com.bravazo.nfolio");
    }

    public static boolean isScanEnabled(Context context, int mode) {
        // getClass forces a NullPointerException at once if the context or its package name is
        // null.
        context.getClass();
        String packageName = context.getPackageName();
        packageName.getClass();
        return isScanAllowed(mode, FeatureFlags.getBoolean("metadata_scan_remote_enabled"), packageName);
    }

    /**
     * A null state counts as reusable. Otherwise the revisions must match with nulls allowed. The
     * keys must be equal, or both carry the smb; prefix and the same non-empty readLimitKb value.
     * The parser version must also be 1, and the outcome must not be retry, photo_access,
     * folder_access or permanent_failure.
     */
    public static boolean isReusable(MetadataScanState metadataScanState, String revision, String key) {
        key.getClass();
        if (metadataScanState != null) {
            String currentKey = metadataScanState.accessKey;
            boolean sameReadLimit = false;
            if (IntParser.startsWith(currentKey, "smb;", false) && IntParser.startsWith(key, "smb;", false)) {
                String readLimit = StringUtils.substringAfter(currentKey, ";readLimitKb=", "");
                if (readLimit.length() > 0 && readLimit.equals(StringUtils.substringAfter(key, ";readLimitKb=", ""))) {
                    sameReadLimit = true;
                }
            }
            if (!AppUtils.equalsNullable(metadataScanState.sourceRevision, revision) || (!currentKey.equals(key) && !sameReadLimit)) {
                return false;
            }
            String outcome = metadataScanState.outcome;
            if (metadataScanState.parserVersion != 1 || ArrayUtils.toSet(new String[]{"retry", "photo_access", "folder_access", "permanent_failure"}).contains(outcome)) {
                return false;
            }
        }
        return true;
    }

    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        // Joins language and country with an underscore, for example en_US. A locale without a
        // country gives a trailing underscore, such as en_.
        return StringBuilders.concat(locale.getLanguage(), "_", locale.getCountry());
    }

    public static String joinMetadataKeys(HashMap map) {
        // Joins the fixed list of metadata keys with "|", passing each key through a dispatcher
        // built over the given map.
        return CollectionUtils.joinToString((Iterable) ListUtils.listOf(new String[]{"size", "date_long", "lastModified", "modifiedTime", "etag", "rev", "eTag", "lastModifiedDateTime", "lastupdate", "imageMediaMetadata", "exif", "latitude", "longitude"}), "|", null, null, new ActionDispatcher(map, (byte) 19), 30);
    }

    public static ArrayList getScanModes(String packageName, boolean remoteEnabled) {
        // Results keep this order. For example, with the remote flag off only mode 2 passes, which
        // gives [2].
        Iterable modes = (Iterable) ListUtils.listOf(new Integer[]{2, 1, 0});
        ArrayList result = new ArrayList();
        for (Object mode : modes) {
            if (isScanAllowed(((Number) mode).intValue(), remoteEnabled, packageName)) {
                result.add(mode);
            }
        }
        return result;
    }
}
