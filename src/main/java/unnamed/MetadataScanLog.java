/*
 * Turns metadata-scan events into one-line messages, logged under the tag "MetadataScan" and
 * mirrored to Logger6 unless WebLinkHelper.isAmazonBuild is set. An optional per-thread ScanState
 * adds context: setScanFolder records the folder and source path that later failure messages name,
 * logIndexingFolder filters repeated folder names, and reportFailure counts failures. Without
 * state, each call still logs, and failures name "Unknown folder". Folder names, paths and
 * free-form messages pass through sanitize.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class MetadataScanLog {
    public static final ThreadLocal<ScanState> scanState = new ThreadLocal<>();

    public static void logIndexingFolder(String folderName) {
        String safeName = sanitize(folderName);
        ScanState state = scanState.get();
        // With state, the line is logged only when loggedFolders.add returns true, so a name
        // already recorded stays silent. With no state, every call logs.
        if (state == null || state.loggedFolders.add(safeName)) {
            log("Indexing folder: \"" + safeName + "\".", false);
        }
    }

    public static void setScanFolder(String folderName, String sourcePath) {
        ScanState state = scanState.get();
        if (state != null) {
            state.folderName = sanitize(folderName);
            state.sourcePath = sourcePath != null ? sanitize(sourcePath) : null;
            // Clearing lastFailure resets the repeat check, so a Throwable already reported can be
            // reported again for the new folder.
            state.lastFailure = null;
        }
    }

    public static void reportFailure(String fileName, String category, ScanFailure failure, int attempt, String nextAttempt, long nextAttemptAt, Throwable throwable) {
        ScanState state = scanState.get();
        // A repeat is matched by identity against the last Throwable only and is dropped before
        // the counter changes. A null throwable is never treated as a repeat.
        if (throwable != null && state != null && state.lastFailure == throwable) {
            return;
        }
        if (state != null) {
            state.failureCount++;
            state.lastFailure = throwable;
        }
        String folderName = state != null ? state.folderName : "Unknown folder";
        String sourcePath = state != null ? state.sourcePath : null;
        long currentTimeMillis = System.currentTimeMillis();
        // failure, category and nextAttempt must be non-null, because reading code or switching on
        // a null String throws NullPointerException.
        String failureCode = failure.code;
        String headline = switch (category) {
            case "folder" -> "Folder scan failed";
            case "connection" -> "Server connection failed";
            case "location" -> "Place lookup failed";
            default -> "Photo indexing failed";
        };
        String reason = switch (failureCode) {
            case "retry_limit" -> "Retry limit reached";
            case "MetadataScanDeferred" -> "Cloud service temporarily limited requests";
            case "file_not_found" -> "File not found or no longer a photo";
            case "missing_or_nonphoto_file" -> "File not found or no longer a photo";
            case "decoder_rejected" -> "Photo format could not be parsed";
            case "permission_denied" -> "Photo access denied";
            case "photo_permission" -> "Photo access denied";
            case "operation_timeout" -> "Operation timed out";
            case "invalid_catalog_json" -> "Invalid photo or folder information";
            case "invalid_catalog_item" -> "Invalid photo or folder information";
            case "place_label_unavailable" -> "Place name unavailable";
            case "connection_not_configured" -> "Saved server connection is missing";
            case "connection_missing" -> "Saved server connection is missing";
            default -> {
                String message = throwable != null ? throwable.getMessage() : null;
                // A blank message counts as missing, so the failure code is shown instead; for
                // example, message "  " with code "x" yields "x".
                if (message != null && StringUtils.isBlank(message)) {
                    message = null;
                }
                yield sanitize(message != null ? message : failureCode);
            }
        };
        // Only codes starting with "SMB-" or "http_" are appended in brackets; for example,
        // "http_404" adds " [http_404]".
        String technicalCode = failureCode.startsWith("SMB-") || failureCode.startsWith("http_") ? " [" + failureCode + "]" : "";
        String recovery = switch (nextAttempt) {
            case "retry_exhausted" -> "Stopped after " + attempt + " attempts.";
            case "location_network" -> "Waiting for Wi-Fi or Ethernet.";
            default -> {
                if (nextAttemptAt == Long.MAX_VALUE) {
                    yield "Waiting for access to be restored.";
                }
                if (nextAttemptAt <= 0L) {
                    yield "Skipped.";
                }
                // Whole minutes plus one, at least 1. A retry 90 s away gives 90000/60000 + 1 = 2
                // min, and a past time gives 1 min. At 60 min or more only whole hours show, so 61
                // min gives 1 h.
                long minutes = Math.max(1L, Math.max(0L, nextAttemptAt - currentTimeMillis) / 60000L + 1L);
                yield "Retry in " + (minutes >= 60L ? (minutes / 60L) + " h" : minutes + " min") + " (attempt " + attempt + "/3).";
            }
        };
        String target = sourcePath != null && !StringUtils.isBlank(sourcePath)
            ? " for \"" + sanitize(sourcePath) + "\""
            : "";
        // Example: category "folder", folder "Trips", no source path, code "retry_limit",
        // nextAttempt "retry_exhausted" and attempt 3 give: Folder scan failed in "Trips": Retry
        // limit reached. Stopped after 3 attempts.
        log(headline + target + " in \"" + sanitize(folderName) + "\": " + reason + technicalCode + ". " + recovery, true);
    }

    /**
     * Fallback order: an SMB path for type 1 when server and share are present, then parent_path,
     * then the item's path, then folderName, and last, for folders only, title or name, with
     * "Photos" as the final default.
     */
    public static String resolveName(int type, HashMap item, String folderName, boolean isFile) {
        String path = str("path", item);
        if (path == null) {
            path = str("filepath", item);
        }
        if (isFile && path != null) {
            // For files, backslashes become slashes and the part after the last slash is dropped,
            // so a\b\c.jpg gives a/b. A path with no slash becomes "", which is blank and falls
            // through the checks below.
            path = kotlin.text.StringsKt.substringBeforeLast(path.replace('\\', '/'), '/', "");
        }

        // type 1 is an SMB share
        if (type == 1) {
            String server = str("smb_server", item);
            if (server != null) {
                server = StringUtils.substringAfterLast('@', server, server);
            }
            String share = str("smb_share", item);
            if (server != null && share != null) {
                String relative = path != null ? StringUtils.trimStart(path.replace('/', '\\'), '\\') : null;
                if (relative == null) {
                    relative = "";
                }
                // Example: server "nas", share "photos" and path "2020/trip" give
                // \\nas\photos\2020\trip; with no path the trailing part is left off. If server or
                // share is missing, the generic chain below is used.
                String smbPath = "\\\\" + server + "\\" + share + (relative.length() > 0 ? "\\" + relative : "");
                return sanitize(smbPath);
            }
        }

        String parentPath = str("parent_path", item);
        if (parentPath == null) {
            parentPath = path != null && !StringUtils.isBlank(path) ? path : null;
            if (parentPath == null) {
                if (folderName != null && !StringUtils.isBlank(folderName)) {
                    parentPath = folderName;
                } else {
                    parentPath = "Photos";
                    if (!isFile) {
                        String title = str("title", item);
                        if (title == null) {
                            title = str("name", item);
                        }
                        if (title != null) {
                            parentPath = title;
                        }
                    }
                }
            }
        }

        return sanitize(parentPath);
    }

    /**
     * Masks http, https and smb URLs case-insensitively as "(remote address)", and masks the
     * listed credential words followed by = or : plus their value, and bearer tokens, as
     * "(credentials hidden)". Runs of CR, LF and tab become one space, then StringUtils.truncate
     * applies 240. For example, "token=abc failed" becomes "(credentials hidden) failed". value
     * must be non-null.
     */
    public static String sanitize(String value) {
        Pattern url = Pattern.compile("(?i)(?:https?|smb)://\\S+");
        String result = url.matcher(value).replaceAll("(remote address)");
        Pattern credentials = Pattern.compile("(?i)\\b(?:password|authorization|access_token|refresh_token|secret|token)\\b\\s*[:=]\\s*[^,;\\s]+|\\bbearer\\s+\\S+");
        result = credentials.matcher(result).replaceAll("(credentials hidden)");
        result = Pattern.compile("[\\r\\n\\t]+").matcher(result).replaceAll(" ");
        return StringUtils.truncate(240, result);
    }

    public static final String str(String key, HashMap item) {
        Object obj = item.get(key);
        // Only non-blank String values count; other types such as an Integer, blank strings and
        // absent keys all give null.
        String value = obj instanceof String ? (String) obj : null;
        return value != null && !StringUtils.isBlank(value) ? value : null;
    }

    public static void log(String message, boolean warning) {
        if (warning) {
            Log.w("MetadataScan", message);
        } else {
            Log.i("MetadataScan", message);
        }
        if (!WebLinkHelper.isAmazonBuild) {
            Logger6.log("MetadataScan: ".concat(message));
        }
    }
}
