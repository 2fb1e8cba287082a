/*
 * Static helpers for SMB discovery. dedupeShares filters raw share entries down to usable disk
 * shares, cleans their names and comments, removes case-insensitive duplicates and returns a
 * sorted list. validateCredentials checks named credentials for a username and for control
 * characters. validateHost trims a host string and rejects blank, overlong or path-like values.
 * createRateLimited wraps a limit and an interval in milliseconds into a RateLimit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public abstract class SmbHelper {
    public static final RateLimit createRateLimited(float limit, long intervalMs) {
        return new RateLimit(limit, new TimeSpan(intervalMs));
    }

    /**
     * A name survives only if, after trimming, it is 1 to 255 characters long, contains no control
     * character or slash, and does not end in '$'. The map keeps the first share for each
     * case-folded name in input order.
     */
    public static final List dedupeShares(ArrayList list) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int size = list.size();
        int i = 0;
        while (i < size) {
            ShareEntry shareEntry = (ShareEntry) list.get(i);
            i++;
            // Only plain disk shares, skipping special (hidden/system) ones
            if ((shareEntry.type & 255) == 0 && (shareEntry.type & 0x80000000) == 0) {
                String str = shareEntry.name;
                String sanitizeHost = null;
                if (str != null) {
                    String trimmed = StringUtils.trim(str).toString();
                    if (trimmed.length() > 0 && trimmed.length() <= 255) {
                        sanitizeHost = trimmed;
                        for (int i2 = 0; i2 < trimmed.length(); i2++) {
                            char charAt = trimmed.charAt(i2);
                            // One bad character rejects the whole name rather than being stripped
                            // out.
                            if (Character.isISOControl(charAt) || charAt == '/' || charAt == '\\') {
                                sanitizeHost = null;
                                break;
                            }
                        }
                    }
                }
                if (sanitizeHost != null && !StringUtils.endsWith(sanitizeHost, '$')) {
                    Locale locale = Locale.ROOT;
                    // Folding with Locale.ROOT makes "Docs" and "DOCS" share one key regardless of
                    // device language. The first of the two wins, and the share keeps its original
                    // spelling.
                    String str2 = CaseConverter.normalizeCase(locale, sanitizeHost, locale);
                    if (!linkedHashMap.containsKey(str2)) {
                        int i3 = shareEntry.type;
                        String str3 = shareEntry.comment;
                        String sanitizeOptionalHost = null;
                        if (str3 != null) {
                            String trimmedComment = StringUtils.trim(str3).toString();
                            if (trimmedComment.length() > 0) {
                                // Collapse runs of whitespace and control characters into single spaces, capped at 256 chars
                                StringBuilder builder = new StringBuilder(Math.min(trimmedComment.length(), 256));
                                boolean pendingSpace = false;
                                for (int i4 = 0; i4 < trimmedComment.length(); i4++) {
                                    char charAt = trimmedComment.charAt(i4);
                                    if (builder.length() >= 256) {
                                        break;
                                    }
                                    if (!Character.isISOControl(charAt) && !Character.isWhitespace(charAt)) {
                                        if (pendingSpace && builder.length() < 256) {
                                            builder.append(' ');
                                        }
                                        if (builder.length() < 256) {
                                            builder.append(charAt);
                                        }
                                        pendingSpace = false;
                                    } else {
                                        // A space is only pending once something has been written,
                                        // so leading whitespace adds nothing. For example, "a \t\n
                                        // b" becomes "a b".
                                        pendingSpace = builder.length() > 0;
                                    }
                                }
                                sanitizeOptionalHost = StringUtils.trim(builder.toString()).toString();
                                // A comment that is empty after cleaning is stored as null rather
                                // than as "".
                                if (sanitizeOptionalHost.length() <= 0) {
                                    sanitizeOptionalHost = null;
                                }
                            }
                        }
                        linkedHashMap.put(str2, new SmbDiscoveredShare(sanitizeHost, i3, sanitizeOptionalHost));
                    }
                }
            }
        }
        Collection collection = linkedHashMap.values();
        String.CASE_INSENSITIVE_ORDER.getClass();
        // The surviving shares are sorted with the comparator from ComparatorFactory kind 4.
        return CollectionUtils.sortedWith(collection, new ComparatorFactory((byte) 4));
    }

    /**
     * Only NamedCredentials are checked, and any other options pass unchanged. The username must
     * not be blank, and neither the username nor the domain may contain control characters.
     */
    public static final void validateCredentials(SmbDiscoveryOptions smbDiscoveryOptions) {
        if (smbDiscoveryOptions instanceof NamedCredentials) {
            NamedCredentials namedCredentials = (NamedCredentials) smbDiscoveryOptions;
            String str = namedCredentials.username;
            if (StringUtils.isBlank(str)) {
                CastLogHelper.failRequirement("Named SMB credentials require a username; use Guest explicitly for guest access");
                return;
            }
            for (int i = 0; i < str.length(); i++) {
                if (Character.isISOControl(str.charAt(i))) {
                    CastLogHelper.failRequirement("SMB username contains control characters");
                    return;
                }
            }
            String str2 = namedCredentials.domain;
            for (int i2 = 0; i2 < str2.length(); i2++) {
                if (Character.isISOControl(str2.charAt(i2))) {
                    CastLogHelper.failRequirement("SMB domain contains control characters");
                    return;
                }
            }
        }
    }

    /**
     * Returns the trimmed host, so "  nas01  " becomes "nas01". Blank input, more than 255
     * characters, any inner whitespace or control character, or a slash of either kind is reported
     * through failValidation with str2 as the field name. Null is returned if that call comes
     * back.
     */
    public static final String validateHost(String str, String str2) {
        String sanitizeHost = StringUtils.trim(str).toString();
        if (sanitizeHost.length() > 0) {
            if (sanitizeHost.length() > 255) {
                CastLogHelper.failValidation(str2.concat(" is too long"));
                return null;
            }
            int i = 0;
            while (i < sanitizeHost.length()) {
                char charAt = sanitizeHost.charAt(i);
                if (!Character.isISOControl(charAt) && !Character.isWhitespace(charAt)) {
                    i++;
                } else {
                    CastLogHelper.failValidation(str2.concat(" contains whitespace or control characters"));
                    return null;
                }
            }
            if (StringUtils.contains(sanitizeHost, '/') || StringUtils.contains(sanitizeHost, '\\')) {
                CastLogHelper.failValidation(str2.concat(" must be a host or IP address"));
                return null;
            }
            return sanitizeHost;
        }
        CastLogHelper.failValidation(str2.concat(" must not be blank"));
        return null;
    }
}
