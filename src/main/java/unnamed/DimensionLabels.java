package unnamed;

import kotlin.text.StringsKt;
import java.util.Locale;

public abstract class DimensionLabels {
    // Appends "mm" where missing and adds the alternate value in parentheses when it differs.
    public static final String formatDimensionLabel(String str, String str2) {
        // Null or blank input gives null.
        if (str == null) {
            return null;
        }
        CharSequence trimmed = StringUtils.trim(str);
        String string = trimmed.toString();
        if (string.length() <= 0) {
            string = null;
        }
        if (string == null) {
            return null;
        }
        String lowerCase = string.toLowerCase(Locale.US);
        if (!StringUtils.contains(lowerCase, "mm", false)) {
            string = string.concat("mm");
        }
        // The alternate is added only when it is non-blank, the label has no "(" yet, and the two
        // differ both as text and, when the label parses, as numbers. An unparseable label skips
        // the numeric check. Example: ("50", "50MM") gives "50mm", since the texts match ignoring
        // case.
        if (str2 != null) {
            CharSequence trimmed2 = StringUtils.trim(str2);
            String strD = trimmed2.toString();
            String str3 = strD.length() <= 0 ? null : strD;
            if (str3 != null && !StringUtils.contains(string, "(", false)) {
                String lowerCase2 = str3.toLowerCase(Locale.US);
                if (!StringUtils.contains(lowerCase2, "mm", false)) {
                    str3 = str3.concat("mm");
                }
                String lowerCase3 = string.toLowerCase(Locale.US);
                Double dA0 = StringsKt.toDoubleOrNull(StringUtils.trim(StringUtils.removeSuffix(lowerCase3, "mm")).toString());
                String lowerCase4 = str3.toLowerCase(Locale.US);
                Double dA02 = StringsKt.toDoubleOrNull(StringUtils.trim(StringUtils.removeSuffix(lowerCase4, "mm")).toString());
                if (!string.equalsIgnoreCase(str3) && (dA0 == null || !AppUtils.equalDoubles(dA0, dA02))) {
                    string = string + " (" + str3 + ")";
                }
            }
        }
        return string;
    }

    /**
     * Returns the trimmed alternate, or null when it is blank or matches the trimmed primary
     * ignoring case. A blank primary never suppresses it.
     */
    public static final String extractAlternateLabel(String str, String str2) {
        if (str2 == null) {
            return null;
        }
        CharSequence trimmed = StringUtils.trim(str2);
        String string = trimmed.toString();
        if (string.length() <= 0) {
            string = null;
        }
        if (string == null) {
            return null;
        }
        CharSequence trimmed2 = StringUtils.trim(str);
        String strD = trimmed2.toString();
        if (strD.length() <= 0 || !string.equalsIgnoreCase(strD)) {
            return string;
        }
        return null;
    }

    /**
     * False only when z2 is true and z is false, so this checks that z2 implies z.
     */
    public static final boolean implies(boolean z, boolean z2) {
        return z || !z2;
    }
}
