/*
 * Builds display strings for a dimension in millimetres. One method trims a label, adds a unit,
 * and may append a second value in parentheses. Another returns the second value only when it
 * differs from the first. A boolean helper expresses implication. All methods are static and share
 * no state.
 */
package unnamed;

import kotlin.text.StringsKt;
import java.util.Locale;

public abstract class DimensionLabels {
    // Appends "mm" where missing and adds the alternate value in parentheses when it differs.
    public static final String formatDimensionLabel(String label, String alternate) {
        if (label == null) {
            return null;
        }
        // After trimming, a blank label counts as absent, so a label of only spaces returns null
        // rather than "mm".
        String result = StringUtils.trim(label).toString();
        if (result.length() <= 0) {
            result = null;
        }
        if (result == null) {
            return null;
        }
        // The unit check runs on the lower-cased text, so "50MM" stays as it is while "50" becomes
        // "50mm".
        if (!StringUtils.contains(result.toLowerCase(Locale.US), "mm", false)) {
            result = result.concat("mm");
        }
        if (alternate != null) {
            String trimmedAlternate = StringUtils.trim(alternate).toString();
            String alternateLabel = trimmedAlternate.length() <= 0 ? null : trimmedAlternate;
            // A label that already holds a parenthesis comes back without the alternate, so
            // passing this method's own output back in does not add a second pair.
            if (alternateLabel != null && !StringUtils.contains(result, "(", false)) {
                if (!StringUtils.contains(alternateLabel.toLowerCase(Locale.US), "mm", false)) {
                    alternateLabel = alternateLabel.concat("mm");
                }
                // Both values are parsed as numbers once the unit is dropped, so "50" with "50MM"
                // gives "50mm", equal ignoring case, while "50" with "75" gives "50mm (75mm)". A
                // non-numeric label leaves only the text comparison to decide.
                Double labelValue = StringsKt.toDoubleOrNull(StringUtils.trim(StringUtils.removeSuffix(result.toLowerCase(Locale.US), "mm")).toString());
                Double alternateValue = StringsKt.toDoubleOrNull(StringUtils.trim(StringUtils.removeSuffix(alternateLabel.toLowerCase(Locale.US), "mm")).toString());
                if (!result.equalsIgnoreCase(alternateLabel) && (labelValue == null || !AppUtils.equalDoubles(labelValue, alternateValue))) {
                    result = result + " (" + alternateLabel + ")";
                }
            }
        }
        return result;
    }

    public static final String extractAlternateLabel(String primary, String alternate) {
        if (alternate == null) {
            return null;
        }
        String trimmedAlternate = StringUtils.trim(alternate).toString();
        if (trimmedAlternate.length() <= 0) {
            trimmedAlternate = null;
        }
        if (trimmedAlternate == null) {
            return null;
        }
        // Returns the trimmed alternate when the primary is blank or differs ignoring case:
        // primary "Red" with alternate " red " gives null, and with "Blue" gives "Blue".
        String trimmedPrimary = StringUtils.trim(primary).toString();
        if (trimmedPrimary.length() <= 0 || !trimmedAlternate.equalsIgnoreCase(trimmedPrimary)) {
            return trimmedAlternate;
        }
        return null;
    }

    /**
     * False only when antecedent is true and consequent is false, so this checks that
     * antecedent implies consequent.
     */
    public static final boolean implies(boolean consequent, boolean antecedent) {
        return consequent || !antecedent;
    }
}
