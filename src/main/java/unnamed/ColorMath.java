package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ColorMath {
    public static Date parseDate(String input) {
        // Patterns are tried in list order. The first one that both matches and parses decides the
        // result, and null means none did.
        for (Attribute t : (List<Attribute>) MediaFileNames.DATE_FORMATS) {
            Regex pattern = (Regex) t.first;
            SimpleDateFormat format = (SimpleDateFormat) t.second;

            MatchResult group = pattern.find(input, 0);
            if (group == null) {
                continue;
            }

            String date = group.getValue();

            try {
                // A parse failure is swallowed so that the next pattern still gets a chance.
                return format.parse(date);
            } catch (Throwable ignore) {
            }
        }

        return null;
    }

    /**
     * Null or blank input gives null. A Number is used directly; other text goes through
     * NON_NUMERIC before it is parsed.
     */
    public static String formatSeconds(Object seconds) {
        String trimmed =
                seconds != null ? seconds.toString() : null;

        String s;

        if (trimmed != null) {
            trimmed = StringsKt.trim((CharSequence) trimmed).toString();
            s = trimmed.length() > 0 ? trimmed : null;
            if (s == null) {
                return null;
            }
        } else {
            return null;
        }

        Double secondsValue;

        if (seconds instanceof Number) {
            secondsValue =
                    ((Number) seconds).doubleValue();
        } else {
            secondsValue = StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence)
                    MediaFileNames.SECONDS_SUFFIX_PATTERN.replace(
                            s, "")).toString());
        }

        // Text that cannot be read as a number is returned as it is.
        if (secondsValue == null)
            return s;

        // Only finite values above zero are formatted. NaN and the infinities fail the magnitude
        // test, and zero or negatives fail the sign test.
        if (Math.abs(secondsValue) <= Double.MAX_VALUE && !(secondsValue <= 0))
            return HashTableUtils.formatDecimal(secondsValue, 3, 2).concat("s");

        return null;
    }

    public static String formatTime(long ms) {
        // Truncates to whole seconds and never wraps the hours: 3725000 ms gives "01:02:05" and
        // 65000 ms gives "01:05". Negative input puts minus signs into the fields.
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Returns the extension of a file name, converted with the US locale, or an empty
     * string if there is none.
     */
    public static String getFileExtension(String name) {
        var extensionSeparator = '.';

        if (name.length() == 0) return "";

        // Look for the extension separator character in the string.
        int extensionPos = name.lastIndexOf(extensionSeparator);

        // If there is no such character or it is the last character in the string then
        // there is no extension.
        if (extensionPos == -1 || extensionPos == name.length() - 1) {
            return "";
        }

        var sub =
                name.substring(extensionPos + 1);

        var locale = Locale.US;

        // Return the part of the string that follows the separator.
        return CaseConverter.lowercase(locale, sub, locale);
    }

}
