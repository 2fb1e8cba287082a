/*
 * Turns a thrown failure into one localized, file-labelled line of text for the user.
 * userFacingTextOrExceptionText flattens the cause chain once and then tries each source in turn
 * until one yields text: an explicit or provider-parsed message, a resource for a UserException or
 * for the HTTP status, a sanitized raw message, an exception-specific resource, and finally a
 * generic resource. A known status is then appended, and decorateWithFileName wraps the result, as
 * it also does for retryWaitMessage. buildHttpException produces the exceptions that the status
 * and body lookups read back, and isTimeoutOrCancel classifies cancellation using the same chain
 * walk.
 */
package unnamed;

import android.content.Context;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.PhotoDecodeException;
import com.bravazo.sharedlibrary.ProviderHttpException;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.exceptions.UserException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Converts thrown results into localized user copy without exposing raw provider errors.
 *
 * <p>Prefers explicit error resources, sanitized provider diagnostics, protocol status resources and generic
 * fallbacks, and wraps the result with the item's file name where one is known.</p>
 */
public abstract class ErrorUtils {
    /**
     * Matches only at the start of a message: an optional status-line token, then a 4xx or 5xx
     * code followed by whitespace or the end. "HTTP/1.1 404 Not Found" yields 404, while "404abc"
     * does not match.
     */
    public final static Pattern HTTP_STATUS_PATTERN = Pattern.compile("^(?:HTTP[ /][^ ]+ )?([45][0-9]{2})(?:\\s|$)");
    /**
     * Captures a 4xx or 5xx code after the dlna_null_ prefix, with or without "connect", so
     * "dlna_null_connect503" yields 503.
     */
    public final static Pattern DLNA_STATUS_PATTERN = Pattern.compile("^dlna_null_(?:connect)?([45][0-9]{2})(?:\\s|$)");
    // Provider messages can carry URLs, signed query strings and bearer tokens; these are masked before the text
    // is shown, and what is left is capped in length.
    public final static Pattern URL_PATTERN = Pattern.compile("(?i)(?:https?|smb)://[^\\s\\\"<>]+|content://[^\\s\\\"<>]+");
    /**
     * Group 1 keeps a "Bearer " prefix and group 2 keeps a "key=" prefix, so the $1$2 replacement
     * preserves the label and masks only the value. For example, "access_token=abc&x=1" becomes
     * "access_token=[…]&x=1".
     */
    public final static Pattern SECRET_PATTERN = Pattern.compile("(?i)(bearer\\s+)[^\\s,;]+|((?:access_token|refresh_token|tempauth|client_secret|password|authorization|token|sig)=)[^\\s&;,]+");
    /**
     * Text longer than this is cut to this many characters and an ellipsis is appended, giving at
     * most 301 characters.
     */
    private static final int USER_MESSAGE_MAX_CHARS = 300;

    /**
     * Returns the throwable itself followed by each successive cause, outermost first; a null
     * argument gives an empty list.
     */
    public static ArrayList<java.lang.Throwable> causeChain(java.lang.Throwable t) {
        ArrayList<java.lang.Throwable> chain = new ArrayList<>();
        java.util.Set<java.lang.Throwable> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<java.lang.Throwable, Boolean>());
        // The identity set makes the loop stop at the first repeated throwable, so a cause cycle
        // cannot loop forever.
        while (t != null && seen.add(t)) {
            chain.add(t);
            t = t.getCause();
        }
        return chain;
    }

    /**
     * Returns null for blank or unusable text, and callers treat null as meaning there is no
     * usable message and move on to the next source.
     */
    public static String sanitizeMessage(String raw) {
        if (raw == null || raw.trim().isEmpty())
            return null;
        String cleaned = raw.trim();
        // Reject HTML error pages and JSON dumps outright.
        String lower = cleaned.toLowerCase(java.util.Locale.ROOT);
        if (cleaned.contains("{") || lower.contains("<html") || lower.contains("<!doctype"))
            return null;
        // URLs are masked before secrets, so tokens inside URLs disappear with the whole URL and
        // the secret pass only handles free-standing tokens.
        cleaned = URL_PATTERN.matcher(cleaned).replaceAll("[\u2026]");
        cleaned = SECRET_PATTERN.matcher(cleaned).replaceAll("$1$2[\u2026]");
        // Each run of CR, LF or tab characters collapses to a single space, keeping the message on
        // one line.
        cleaned = cleaned.replaceAll("[\\r\\n\\t]+", " ");
        if (cleaned.length() > USER_MESSAGE_MAX_CHARS)
            cleaned = cleaned.substring(0, USER_MESSAGE_MAX_CHARS) + "\u2026";
        return cleaned;
    }

    /**
     * Builds the message shown while a retry is waiting.
     *
     * <p>Rounds the retry delay up to whole seconds, with a minimum of one second.</p>
     */
    public static java.lang.String retryWaitMessage(GalleryActivity activity, java.util.HashMap<java.lang.String, java.lang.Object> data, long delayMs) {
        // Uses ceiling division: 1500 ms gives (1500 + 999) / 1000 = 2 seconds, and 0 ms gives 0,
        // which the max raises to 1.
        long seconds = Math.max(1, (delayMs + 999) / 1000);
        return decorateWithFileName(activity, data, activity.getString(R.string.error_retry_after, Long.valueOf(seconds)));
    }

    /**
     * Builds a provider HTTP exception from a response.
     *
     * <p>Captures the status, at most 16384 bytes of body text and the {@code Retry-After} header; a failed body read
     * is attached as a suppressed exception.</p>
     */
    public static ProviderHttpException buildHttpException(okhttp3.Response response) {
        String body = "";
        java.lang.Exception peekError = null;
        try {
            // peekBody reads up to the limit without consuming the response body, so the caller
            // can still read or close the response afterwards.
            if (response.body() != null)
                body = response.peekBody(16384L).string();
        } catch (java.io.IOException | java.lang.IllegalStateException e) {
            peekError = e;
        }
        // The exception is built even when the body read failed, in which case it carries an empty
        // body.
        ProviderHttpException e = new ProviderHttpException(body, response.code(), response.header("Retry-After"), false);
        if (peekError != null)
            e.addSuppressed(peekError);
        return e;
    }

    /**
     * Tells whether a failure comes from cooperative cancellation.
     *
     * <p>Returns true when the supplied cancellation state is cancelled, the current thread is interrupted, or the
     * cause chain holds an interruption, a cancellation, or an interrupted I/O whose message mentions cancelling.
     * Timeouts in the chain are skipped.</p>
     */
    public static boolean isTimeoutOrCancel(java.lang.Throwable e, ImageLoadTask cancellationState) {
        // Explicit cancellation or a thread interrupt wins before the chain is inspected at all.
        if ((cancellationState != null && cancellationState.isCancelled()) || java.lang.Thread.currentThread().isInterrupted())
            return true;
        ArrayList<java.lang.Throwable> chain = causeChain(e);
        for (java.lang.Throwable t : chain) {
            // Timeouts are skipped rather than returned, so a SocketTimeoutException, which is an
            // InterruptedIOException, is never mistaken for cancellation; a later link in the
            // chain can still decide the result.
            if (t instanceof java.net.SocketTimeoutException || t.getClass().getSimpleName().contains("Timeout")) {
                continue;
            } else if (t instanceof java.lang.InterruptedException || t instanceof java.util.concurrent.CancellationException) {
                return true;
            } else if (t instanceof java.io.InterruptedIOException && t.getMessage() != null && (t.getMessage().toLowerCase(java.util.Locale.ROOT).contains("cancelled") || t.getMessage().toLowerCase(java.util.Locale.ROOT).contains("canceled"))) {
                return true;
            }
        }
        return false;
    }

    // ---------- internal helpers ----------

    public static String extractErrorText(JsonElement el, int depth) {
        // The depth cap of 12 bounds recursion through nested tagged objects.
        if (el == null || depth >= 12)
            return null;
        if (el instanceof JsonPrimitive && ((JsonPrimitive) el).isString())
            return ((JsonPrimitive) el).getContent();
        if (el instanceof JsonObject) {
            JsonObject o = (JsonObject) el;
            // Follows a ".tag" field into the member it names. For
            // {".tag":"path","path":{".tag":"not_found"}}, the inner call finds no "not_found"
            // member and returns the tag itself, giving "path: not_found".
            String tag = getStringField(o, ".tag");
            if (tag != null) {
                String inner = extractErrorText(o.get(tag), depth + 1);
                return inner != null ? StringUtils2.concat(tag, ": ", inner) : tag;
            }
            // An object without a string tag falls back to its string "code" field, or null if
            // there is none.
            return getStringField(o, "code");
        }
        return null;
    }

    public static String getStringField(JsonObject o, String key) {
        JsonElement el = o.get(key);
        if (el != null && el instanceof JsonPrimitive && ((JsonPrimitive) el).isString())
            return ((JsonPrimitive) el).getContent();
        return null;
    }

    /**
     * Extracts an HTTP status code from the cause chain.
     *
     * <p>Uses the status of the first {@link ProviderHttpException}; otherwise the first 4xx/5xx code of a
     * {@link UserException}, or a status found at the start of a {@code HTTP...} or {@code dlna_null_...} message.</p>
     */
    private static int extractUserMessageHttpStatus(java.util.ArrayList<java.lang.Throwable> chain) {
        // Any ProviderHttpException in the chain takes priority, and its status is returned as is,
        // even when it is not a 4xx or 5xx code.
        for (java.lang.Throwable t : chain)
            if (t instanceof ProviderHttpException)
                return ((ProviderHttpException) t).status;
        for (java.lang.Throwable t : chain) {
            int code = t instanceof UserException ? ((UserException) t).getCode() : t instanceof ProviderHttpException ? ((ProviderHttpException) t).status : 0;
            if (code >= 400 && code <= 599)
                return code;
            String message = t.getMessage();
            if (message == null)
                continue;
            Matcher matcher = HTTP_STATUS_PATTERN.matcher(message);
            // The pattern's ^ anchor means find only matches at the start of the message.
            if (matcher.find())
                return Integer.parseInt(matcher.group(1));
            matcher = DLNA_STATUS_PATTERN.matcher(message);
            if (matcher.find())
                return Integer.parseInt(matcher.group(1));
        }
        return 0;
    }

    /**
     * Returns the outermost UserException's resource text if it has one; otherwise it searches the
     * chain for provider text and falls back to LocalMediaUtils.
     */
    private static String interpretTimedOutputOrCancel(android.content.Context context, java.lang.Throwable e) {
        ArrayList<java.lang.Throwable> chain = causeChain(e);
        java.lang.String out = null;
        int resId = e instanceof UserException ? ((UserException) e).getTextResId() : 0;
        if (resId != 0) {
            out = context.getString(resId);
        } else {
            // Walks from the root cause outward, so the innermost provider detail is preferred.
            for (int i = chain.size() - 1; i >= 0; i--) {
                java.lang.Throwable t = chain.get(i);
                java.lang.String msg = t.getMessage();
                // A readable provider body is preferred over a message that is not a JSON dump.
                if ((t instanceof ProviderHttpException) && msg != null && !msg.contains("{")) {
                    String body = sanitizeMessage(((ProviderHttpException) t).body);
                    // Requiring a space skips single-token bodies and keeps only sentence-like
                    // text.
                    if (body != null && body.contains(" ")) {
                        out = body;
                        break;
                    }
                }
                if (msg != null && msg.contains("{")) {
                    try {
                        // Parses from the first '{', so a prefix such as "400: {...}" still
                        // parses. A non-object root fails the cast, and that failure is caught
                        // below along with parse errors.
                        JsonObject root = (JsonObject) Json.Default.parseToJsonElement(msg.substring(msg.indexOf('{')));
                        java.lang.String extracted = null;
                        // Keys are tried in a fixed order: error.message, then error_description,
                        // then error_summary, then message, then tag or code extraction.
                        JsonElement errorEl = root.get("error");
                        if (errorEl != null && errorEl instanceof JsonObject)
                            extracted = getStringField((JsonObject) errorEl, "message");
                        if (extracted == null)
                            extracted = getStringField(root, "error_description");
                        if (extracted == null)
                            extracted = getStringField(root, "error_summary");
                        if (extracted == null)
                            extracted = getStringField(root, "message");
                        if (extracted == null) {
                            JsonElement target = errorEl != null ? errorEl : root;
                            extracted = extractErrorText(target, 0);
                        }
                        if (extracted != null) {
                            // The loop ends here even when sanitizing returns null, for example
                            // for text containing "{", which leaves out to the fallback below.
                            extracted = sanitizeMessage(extracted);
                            out = extracted;
                            break;
                        }
                    } catch (java.lang.RuntimeException ignored) {
                    }
                }
            }
        }
        if (out == null)
            out = LocalMediaUtils.getErrorMessage(context, e, null);
        return out;
    }

    /**
     * Returns a UserException resource only for status 0, for 4xx codes other than 429, and for
     * other codes below 500. The decode-error resource is excluded so that the later per-type pass
     * can supply it.
     */
    private static int interpretCodeOutputOrLookupExceptionResult(int status, java.util.ArrayList<java.lang.Throwable> chain) {
        // For example, status 503 returns 0 immediately, while status 404 returns the first
        // UserException with a positive resource.
        if (status != 429 && status < 500)
            for (java.lang.Throwable t : chain)
                if (t instanceof UserException) {
                    int out = ((UserException) t).getTextResId();
                    if (out > 0 && out != R.string.error_photo_decode)
                        return out;
                }
        return 0;
    }

    public static String userFacingTextOrExceptionText(Context context, java.util.HashMap<java.lang.String, java.lang.Object> data, java.lang.Throwable e) {
        String out;
        if (e != null) {
            ArrayList<java.lang.Throwable> chain = causeChain(e);
            int status = extractUserMessageHttpStatus(chain);
            // Text from this step outranks both the UserException resource and the status mapping
            // below.
            String message = interpretTimedOutputOrCancel(context, e);
            int code = interpretCodeOutputOrLookupExceptionResult(status, chain);
            if (message == null && code > 0)
                message = context.getString(code);
            if (message == null && status != 0) {
                // Maps 401 and 403 to access denied, 404 and 410 to not found, 408 and 504 to
                // timeout, and 429 to rate limited. Any other code of 500 or above maps to server
                // unavailable, and everything else, such as 400, maps to the generic HTTP request
                // error.
                int resId = status == 401 ? R.string.error_access_denied : status == 403 ? R.string.error_access_denied : status == 404 ? R.string.error_not_found : status == 410 ? R.string.error_not_found
                        : status == 408 ? R.string.error_timeout : status == 504 ? R.string.error_timeout
                        : status == 204 ? R.string.error_no_content
                        : status == 429 ? R.string.error_rate_limited : status >= 500 ? R.string.error_server_unavailable : R.string.error_http_request;
                message = context.getString(resId);
            }
            if (message == null) {
                // Searches innermost first and skips UserException and PhotoDecodeException, whose
                // raw messages are not shown.
                for (int j = chain.size() - 1; j >= 0; j--) {
                    java.lang.Throwable t = chain.get(j);
                    if (t instanceof UserException || t instanceof PhotoDecodeException)
                        continue;
                    java.lang.String msg = sanitizeMessage(t.getMessage());
                    if (msg != null) {
                        message = msg;
                        break;
                    }
                }
            }
            if (message == null) {
                // A UserException with a resource ends the search, whereas a PhotoDecodeException
                // only sets the decode text, so a later UserException can still replace it.
                for (java.lang.Throwable t : chain) {
                    if (t instanceof UserException) {
                        int res = ((UserException) t).getTextResId();
                        if (res > 0) {
                            message = context.getString(res);
                            break;
                        }
                    } else if (t instanceof PhotoDecodeException) {
                        message = context.getString(R.string.error_photo_decode);
                    }
                }
            }
            if (message == null) {
                message = context.getString(R.string.error_unknown_reason);
            }
            // Append the status code when one is known.
            out = status == 0 ? message : context.getString(R.string.error_with_status, message, Integer.valueOf(status));
        } else {
            // A null throwable still gets the generic text and the file-name decoration.
            out = context.getString(R.string.error_unknown_reason);
        }
        return decorateWithFileName(context, data, out);
    }

    /**
     * Takes the first key whose value is a non-blank String and trims it. For example, {"name":"
     * a.jpg ","title":"X"} gives "a.jpg"; non-string values are ignored.
     */
    public static String decorateWithFileName(Context context, Map<String, Object> data, String message) {
        String name = null;
        if (data != null) {
            String[] keys = new String[] { "filename", "FileName", "name", "title", "Title", "exif_title" };
            for (int i = 0; i < keys.length && name == null; i++) {
                Object value = data.get(keys[i]);
                if (value instanceof String && !((String) value).trim().isEmpty())
                    name = ((String) value).trim();
            }
        }
        // Without a usable name, the message goes through the separate no-file-name format.
        return name == null ? context.getString(R.string.error_without_file_name, message) : context.getString(R.string.error_with_file_name, name, message);
    }
}
