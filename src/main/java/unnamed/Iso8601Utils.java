/*
 * Formats a date-time value as ISO 8601 text, stopping at the first unset part, and moves single
 * values into and out of an Android Bundle under a type check. The formatter is one DecimalFormat
 * whose pattern is swapped at each step, so each separator comes from the pattern rather than from
 * separate appends.
 */
package unnamed;

import android.os.Bundle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class Iso8601Utils {
    public static String toIso8601(DateTimeValue dateTime) {
        StringBuffer stringBuffer = new StringBuffer();
        if (dateTime.hasDate) {
            // English symbols keep ASCII digits and a '.' separator under any default locale; year
            // 7 prints as 0007.
            DecimalFormat decimalFormat = new DecimalFormat("0000", new DecimalFormatSymbols(Locale.ENGLISH));
            stringBuffer.append(decimalFormat.format(dateTime.year));
            if (dateTime.month == 0) {
                return stringBuffer.toString();
            }
            // The quoted '-' prefixes the field, so month 3 prints -03, and the same pattern then
            // serves the day.
            decimalFormat.applyPattern("'-'00");
            stringBuffer.append(decimalFormat.format(dateTime.month));
            int day = dateTime.day;
            if (day == 0) {
                return stringBuffer.toString();
            }
            stringBuffer.append(decimalFormat.format(day));
            if (dateTime.hasTime) {
                stringBuffer.append('T');
                decimalFormat.applyPattern("00");
                stringBuffer.append(decimalFormat.format(dateTime.hour));
                stringBuffer.append(':');
                stringBuffer.append(decimalFormat.format(dateTime.minute));
                int second = dateTime.second;
                // Seconds print only when seconds or nanos are nonzero; second 4 with nanosecond
                // 500000000 gives 4.5, printed :04.5, with up to nine fraction digits and no
                // trailing zeros.
                if (second != 0 || dateTime.nanosecond != 0) {
                    double dNanos = (dateTime.nanosecond / 1.0E9d) + second;
                    decimalFormat.applyPattern(":00.#########");
                    stringBuffer.append(decimalFormat.format(dNanos));
                }
                if (dateTime.hasTimeZone) {
                    int offset = dateTime.timeZone.getOffset(dateTime.toCalendar().getTimeInMillis());
                    if (offset == 0) {
                        stringBuffer.append('Z');
                    } else {
                        // The offset is taken at this value's own instant; 19800000 ms gives hours
                        // 5 and minutes 30, printed +05:30, with the sign carried by the hours
                        // pattern and minutes kept positive.
                        int hours = offset / 3600000;
                        int minutes = Math.abs((offset % 3600000) / 60000);
                        decimalFormat.applyPattern("+00;-00");
                        stringBuffer.append(decimalFormat.format(hours));
                        decimalFormat.applyPattern(":00");
                        stringBuffer.append(decimalFormat.format(minutes));
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    public static void putValue(Bundle bundle, Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble("value", ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong("value", ((Long) obj).longValue());
        } else {
            bundle.putString("value", obj.toString());
        }
    }

    /**
     * Returns defaultValue for an absent or null entry and the stored object when its class is
     * assignable to type; otherwise the mismatch, naming both canonical types, goes to
     * Preconditions2.illegalState.
     */
    public static Object getTypedValue(Bundle bundle, String key, Class type, Object defaultValue) {
        Object found = bundle.get(key);
        if (found == null) {
            return defaultValue;
        }
        if (type.isAssignableFrom(found.getClass())) {
            return found;
        }
        String canonicalName = type.getCanonicalName();
        String foundName = found.getClass().getCanonicalName();
        Preconditions2.illegalState(StringBuilders.finish(StringBuilders.start("Invalid conditional user property field type. '", key, "' expected [", canonicalName, "] but was ["), foundName, "]"));
        return null;
    }
}
