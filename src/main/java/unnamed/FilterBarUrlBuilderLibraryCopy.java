/*
 * Builds and parses http and https URLs piece by piece. parse reads a string, optionally resolved
 * against a base ParsedUrl, into the percent-encoded fields; build decodes those fields into a
 * ParsedUrl; toString joins the encoded fields back into text. The fields are the state shared by
 * all three, so build and toString read whatever parse or direct assignment left there. The
 * constructor only ever sets mode 0, which toString checks to pick its URL branch.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageButton;
import com.bravazo.skyfolio.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Library copy (OkHttp's HttpUrl.Builder: parse, build and toString of a URL, R8-merged into
 * FilterBarUrlBuilder as its mode 0): no app code calls it (CatalogLoader parses its page links with
 * okhttp3.HttpUrl); it stays left out of the build.
 */
public final class FilterBarUrlBuilderLibraryCopy {
    /**
     * Fixed at 0 by the constructor; any other value makes toString fall back to Object.toString.
     */
    public final byte mode;

    // URL builder state (mode 0)
    public String scheme;
    public String encodedUsername;
    public String encodedPassword;
    public String host;
    /**
     * -1 means no explicit port; build and toString then use the scheme's default.
     */
    public int port;
    /**
     * Encoded segments, one per '/'. A last empty segment stands for a trailing slash, so the
     * starting [""] is the path "/".
     */
    public ArrayList<String> pathSegments;
    /**
     * Null when the URL has no '?'; otherwise it holds the list from
     * UrlCodec.toQueryNamesAndValues, which is cast to ArrayList wherever it is read.
     */
    public Object query;
    public String fragment;


    @SuppressWarnings("unchecked")
    public FilterBarUrlBuilderLibraryCopy() {
        this.mode = 0;
        this.encodedUsername = "";
        this.encodedPassword = "";
        this.port = -1;
        this.pathSegments = (ArrayList<String>) ListUtils.newList(new String[]{""});
    }

    @SuppressWarnings("unchecked")
    public ParsedUrl build() {
        var scheme = this.scheme;
        if (scheme == null) {
            // build needs scheme and host to be set, by parse or directly; failState reports a
            // missing one and null is returned.
            Preconditions2.failState("scheme == null");
            return null;
        }
        var encodedUsername = UrlCodec.percentDecode(0, 0, 7, this.encodedUsername);
        var encodedPassword = UrlCodec.percentDecode(0, 0, 7, this.encodedPassword);
        String host = this.host;
        if (host == null) {
            Preconditions2.failState("host == null");
            return null;
        }
        int port = this.port;
        // An unset port (-1) is replaced by UrlCodec.defaultPort for the scheme before the
        // ParsedUrl is made.
        if (port == -1) {
            String currentScheme = this.scheme;
            currentScheme.getClass();
            port = UrlCodec.defaultPort(currentScheme);
        }

        ArrayList<String> encodedPathSegments = this.pathSegments;
        var pathSegments = new ArrayList<String>(ListUtils.sizeOrDefault(encodedPathSegments, 10));
        var it = encodedPathSegments.size();
        for (int i = 0; i < it; i++) {
            pathSegments.add(UrlCodec.percentDecode(0, 0, 7, encodedPathSegments.get(i)));
        }
        // Query entries are decoded with a different mode argument than the other parts, and null
        // entries stay null rather than being decoded.
        var queryNamesAndValuesList = (ArrayList<String>) this.query;
        var queryNamesAndValues = queryNamesAndValuesList != null ? new ArrayList<String>(ListUtils.sizeOrDefault(queryNamesAndValuesList, 10)) : null;
        if (queryNamesAndValuesList != null) {
            it = queryNamesAndValuesList.size();
            for (int i = 0; i < it; i++) {
                String s = queryNamesAndValuesList.get(i);
                queryNamesAndValues.add(s != null ? UrlCodec.percentDecode(0, 0, 3, s) : null);
            }
        }
        var fragment = this.fragment;
        fragment = fragment != null ? UrlCodec.percentDecode(0, 0, 7, fragment) : null;
        // The ParsedUrl keeps both the decoded parts and this encoded text, which is taken from
        // the builder's fields unchanged.
        var url = toString();

        return new ParsedUrl(scheme, encodedUsername, encodedPassword, host, port, pathSegments, queryNamesAndValues, fragment, url);
    }

    public void parse(ParsedUrl parsedUrl, String str) {
        // Held locally because the base-URL branch and the path loop both edit this same list in
        // place.
        ArrayList<String> pathSegments = this.pathSegments;
        // Read for its class initialization only
        byte[] emptyBytes = IoUtils.EMPTY_BYTES;
        // pos and limit trim surrounding whitespace by offset only, and every later scan stays
        // within [pos, limit).
        var pos = IoUtils.skipLeadingWhitespace(0, str, str.length());
        var limit = IoUtils.skipTrailingWhitespace(pos, str, str.length());

        // Offset of the ':' that ends a valid scheme, or -1 if there is none.
        int schemeDelimiterOffset;
        findScheme:
        {
            if (limit - pos >= 2) {
                char first = str.charAt(pos);
                // A scheme must start with an ASCII letter and continue with letters, digits, '+',
                // '-' or '.' up to a ':'. Any other character before the ':' means the input has
                // no scheme, so "a b:c" is scheme-less.
                if (ValueChecks.compare(first, 97) >= 0 && ValueChecks.compare(first, 122) <= 0
                        || ValueChecks.compare(first, 65) >= 0 && ValueChecks.compare(first, 90) <= 0) {
                    schemeDelimiterOffset = pos + 1;
                    while (schemeDelimiterOffset < limit) {
                        char c = str.charAt(schemeDelimiterOffset);
                        if ('a' <= c && c < '{' || 'A' <= c && c < '['
                                || '0' <= c && c < ':' || c == '+' || c == '-' || c == '.') {
                            schemeDelimiterOffset++;
                            continue;
                        }
                        if (c == ':') {
                            break findScheme;
                        }
                        break;
                    }
                }
            }
            // Reached when the input is shorter than two characters, starts with a non-letter, or
            // the scheme run ends without a ':'.
            schemeDelimiterOffset = -1;
        }

        if (schemeDelimiterOffset != -1) {
            // A well-formed scheme other than http or https, such as "ftp:", is rejected with
            // IllegalArgumentException.
            if (IntParser.startsWith(str, pos, "https:", true)) {
                this.scheme = "https";
                pos += "https:".length();
            } else if (IntParser.startsWith(str, pos, "http:", true)) {
                this.scheme = "http";
                pos += "http:".length();
            } else {
                throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + str.substring(0, schemeDelimiterOffset) + "'");
            }
        } else if (parsedUrl != null) {
            this.scheme = parsedUrl.scheme;
        } else {
            // Without a scheme and without a base there is nothing to inherit; the message quotes
            // at most six characters followed by "...".
            Preconditions2.failArgument("Expected URL scheme 'http' or 'https' but no scheme was found for " + (str.length() > 6 ? StringUtils.take(6, str) + "..." : str));
            return;
        }

        // Find the double slash that separates the authority from the path.
        var slashCount = 0;
        for (int i = pos; i < limit; i++) {
            char c = str.charAt(i);
            if (c != '\\' && c != '/') break;
            slashCount++;
        }

        // Scheme agnostic relative URLs include slashes; other URLs reuse the base authority.
        if (slashCount >= 2 || parsedUrl == null || !ValueChecks.areEqual(parsedUrl.scheme, this.scheme)) {
            // The authority runs up to the first '/', '\\', '?' or '#', and each '@' found before
            // that ends a piece of userinfo.
            int authorityPos = pos + slashCount;
            boolean hasPassword = false;
            boolean hasUsername = false;
            while (true) {
                pos = IoUtils.delimiterOffset(str, authorityPos, limit, "@/\\?#");
                int c = pos != limit ? str.charAt(pos) : -1;
                if (c == -1 || c == '#' || c == '/' || c == '\\' || c == '?') {
                    break;
                }
                if (c != '@') {
                    continue;
                }
                // The first '@' splits the userinfo at its first ':' into username and password.
                // Later '@'s are joined back as "%40", so "a@b@host" gives username "a%40b"; once
                // a password exists, further pieces extend the password instead.
                if (!hasPassword) {
                    int passwordColonOffset = IoUtils.charOffset(str, ':', authorityPos, pos);
                    String canonicalUsername = UrlCanonicalizer.canonicalize(str, authorityPos, passwordColonOffset, " \"':;<=>@[]^`{}|/\\?#", 112);
                    if (hasUsername) {
                        canonicalUsername = JoinUtils.concat(new StringBuilder(this.encodedUsername), "%40", canonicalUsername);
                    }
                    this.encodedUsername = canonicalUsername;
                    if (passwordColonOffset != pos) {
                        this.encodedPassword = UrlCanonicalizer.canonicalize(str, passwordColonOffset + 1, pos, " \"':;<=>@[]^`{}|/\\?#", 112);
                        hasPassword = true;
                    }
                    hasUsername = true;
                } else {
                    this.encodedPassword = new StringBuilder(this.encodedPassword).append("%40")
                            .append(UrlCanonicalizer.canonicalize(str, authorityPos, pos, " \"':;<=>@[]^`{}|/\\?#", 112)).toString();
                }
                // The next search starts after the '@', so the last '@' before the path marks
                // where the host begins.
                authorityPos = pos + 1;
            }

            // Find the ':' before the port, skipping IPv6 literals in brackets.
            int portColonOffset = authorityPos;
            while (true) {
                if (portColonOffset >= pos) {
                    portColonOffset = pos;
                    break;
                }
                char c = str.charAt(portColonOffset);
                // Colons inside brackets belong to an IPv6 literal, so "[::1]:8080" finds the port
                // colon after the ']'.
                if (c == '[') {
                    while (++portColonOffset < pos && str.charAt(portColonOffset) != ']') {
                    }
                } else if (c == ':') {
                    break;
                }
                portColonOffset++;
            }

            int portStart = portColonOffset + 1;
            if (portStart < pos) {
                this.host = HostUtils.canonicalHost(UrlCodec.percentDecode(authorityPos, portColonOffset, 4, str));
                int parsedPort;
                try {
                    parsedPort = Integer.parseInt(UrlCanonicalizer.canonicalize(str, portStart, pos, "", 120));
                    // Ports outside 1..65535 and unparsable ones are both turned into -1 and
                    // rejected just below; ":0" and ":http" both fail this way.
                    if (1 > parsedPort || parsedPort >= 65536) {
                        parsedPort = -1;
                    }
                } catch (NumberFormatException e) {
                    parsedPort = -1;
                }
                this.port = parsedPort;
                if (parsedPort == -1) {
                    Failures.throwQuoted(34, str.substring(portStart, pos), "Invalid URL port: \"");
                    return;
                }
            } else {
                // With no port text (no ':' or nothing after it), the scheme default is stored, so
                // port is not left at -1 once an authority is parsed.
                this.host = HostUtils.canonicalHost(UrlCodec.percentDecode(authorityPos, portColonOffset, 4, str));
                String currentScheme = this.scheme;
                currentScheme.getClass();
                this.port = UrlCodec.defaultPort(currentScheme);
            }
            // A null host from canonicalHost means the host text was rejected; the error quotes
            // that text.
            if (this.host == null) {
                Failures.throwQuoted(34, str.substring(authorityPos, portColonOffset), "Invalid URL host: \"");
                return;
            }
        } else {
            // Reuse the authority and path of the base URL.
            this.encodedUsername = parsedUrl.encodedUsername();
            this.encodedPassword = parsedUrl.encodedPassword();
            this.host = parsedUrl.host;
            this.port = parsedUrl.port;
            pathSegments.clear();
            pathSegments.addAll(parsedUrl.encodedPathSegments());
            // The base query survives only when the input has no path or query of its own. For
            // example, "" or "#top" against a base with "?q=1" keeps "?q=1".
            if (pos == limit || str.charAt(pos) == '#') {
                String encodedQuery = parsedUrl.encodedQuery();
                this.query = encodedQuery != null ? UrlCodec.toQueryNamesAndValues(UrlCanonicalizer.canonicalize(encodedQuery, 0, 0, " \"'<>#", 83)) : null;
            }
        }

        // Read the path segments.
        int pathDelimiterOffset = IoUtils.delimiterOffset(str, pos, limit, "?#");
        // An empty path part leaves the segments as they are: those of the base, or [""] after a
        // new authority.
        if (pos != pathDelimiterOffset) {
            char c = str.charAt(pos);
            if (c != '/' && c != '\\') {
                // Path starts with a non-delimiter: replace the last segment.
                pathSegments.set(pathSegments.size() - 1, "");
            } else {
                // A leading slash makes the path absolute and discards the base segments; pos then
                // moves past that slash.
                pathSegments.clear();
                pathSegments.add("");
                pos++;
            }
            while (pos < pathDelimiterOffset) {
                int segmentEnd = IoUtils.delimiterOffset(str, pos, pathDelimiterOffset, "/\\");
                boolean segmentHasTrailingSlash = segmentEnd < pathDelimiterOffset;
                String pathSegment = UrlCanonicalizer.canonicalize(str, pos, segmentEnd, " \"<>^`{}|/\\?#", 112);
                // Single-dot segments, plain or encoded, are dropped, so "/a/./b" gives [a, b].
                if (!pathSegment.equals(".") && !pathSegment.equalsIgnoreCase("%2e")) {
                    if (!pathSegment.equals("..") && !pathSegment.equalsIgnoreCase("%2e.") && !pathSegment.equalsIgnoreCase(".%2e")
                            && !pathSegment.equalsIgnoreCase("%2e%2e")) {
                        // An empty last segment is a pending slot. For "/x/y", x fills [""], a ""
                        // is added for the slash after it, and then y fills that slot.
                        if (((CharSequence) JoinUtils.fromEnd(1, pathSegments)).length() == 0) {
                            pathSegments.set(pathSegments.size() - 1, pathSegment);
                        } else {
                            pathSegments.add(pathSegment);
                        }
                        if (segmentHasTrailingSlash) {
                            pathSegments.add("");
                        }
                    } else if (pathSegments.remove(pathSegments.size() - 1).length() == 0 && !pathSegments.isEmpty()) {
                        pathSegments.set(pathSegments.size() - 1, "");
                    } else {
                        pathSegments.add("");
                    }
                }
                pos = segmentHasTrailingSlash ? segmentEnd + 1 : segmentEnd;
            }
        }

        // Read the encoded query.
        if (pathDelimiterOffset < limit && str.charAt(pathDelimiterOffset) == '?') {
            // The query ends at the first '#' or at limit; pathDelimiterOffset then moves there so
            // the fragment check below sees the '#'.
            int queryDelimiterOffset = IoUtils.charOffset(str, '#', pathDelimiterOffset, limit);
            this.query = UrlCodec.toQueryNamesAndValues(UrlCanonicalizer.canonicalize(str, pathDelimiterOffset + 1, queryDelimiterOffset, " \"'<>#", 80));
            pathDelimiterOffset = queryDelimiterOffset;
        }

        // Read the fragment.
        if (pathDelimiterOffset < limit && str.charAt(pathDelimiterOffset) == '#') {
            // The fragment takes the rest of the input after the '#', up to limit.
            this.fragment = UrlCanonicalizer.canonicalize(str, pathDelimiterOffset + 1, limit, "", 48);
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 0: {
                var result = new StringBuilder();
                var scheme = this.scheme;
                if (scheme != null) {
                    result.append(scheme);
                    result.append("://");
                } else {
                    // Without a scheme, the text starts as a scheme-relative "//".
                    result.append("//");
                }
                // Userinfo is written only when a username or password is present. A password
                // alone still gets the ':' and '@', as in ":pw@host".
                if (encodedUsername.length() > 0 || encodedPassword.length() > 0) {
                    result.append(encodedUsername);
                    if (encodedPassword.length() > 0) {
                        result.append(':');
                        result.append(encodedPassword);
                    }
                    result.append('@');
                }
                String host = this.host;
                if (host != null) {
                    // A host containing ':' is an IPv6 address and is bracketed so its colons are
                    // not read as the port separator.
                    if (StringUtils.contains(host, ':')) {
                        result.append('[');
                        result.append(this.host);
                        result.append(']');
                    } else {
                        result.append(this.host);
                    }
                }
                var effectivePort = this.port;
                if (effectivePort != -1 || this.scheme != null) {
                    if (effectivePort == -1) {
                        String currentScheme = this.scheme;
                        currentScheme.getClass();
                        effectivePort = UrlCodec.defaultPort(currentScheme);
                    }
                    String currentScheme = this.scheme;
                    // The port is printed only when it differs from the scheme's default or there
                    // is no scheme. So http with 8080 gives ":8080", while http with its default
                    // port prints nothing.
                    if (currentScheme == null || effectivePort != UrlCodec.defaultPort(currentScheme)) {
                        result.append(':');
                        result.append(effectivePort);
                    }
                }
                var pathSize = this.pathSegments.size();
                // Each segment is preceded by '/', so [""] prints "/" and [a, ""] prints "/a/".
                for (int i = 0; i < pathSize; i++) {
                    result.append('/');
                    result.append(this.pathSegments.get(i));
                }
                if (this.query != null) {
                    result.append('?');
                    var query = (ArrayList) this.query;
                    query.getClass();
                    UrlCodec.toQueryString(query, result);
                }
                if (fragment != null) {
                    result.append('#');
                    result.append(fragment);
                }
                return result.toString();
            }
            default:
                return super.toString();
        }
    }
}
