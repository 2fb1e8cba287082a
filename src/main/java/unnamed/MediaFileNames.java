/*
 * Gathers file-name helpers: a pattern for trailing seconds suffixes, regex-and-format pairs for
 * dates embedded in names, and wrappers that delegate to ColorMath.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.text.Regex;

public abstract class MediaFileNames {
    public static final Regex SECONDS_SUFFIX_PATTERN = new Regex("\\s*(?:seconds?|secs?|s)\\s*$");
    /**
     * Each regex is paired with a format covering the same digit layout. The first is eight
     * digits, an underscore and six digits; the third puts dashes between the year, month, day and
     * time parts.
     */
    public static final List DATE_FORMATS = ListUtils.listOf(new Attribute[]{
            new Attribute(new Regex("(\\d{8})_(\\d{6})"), new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)),
            new Attribute(new Regex("(\\d{4})(\\d{2})(\\d{2})_(\\d{6})"), new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)),
            new Attribute(new Regex("(\\d{4})-(\\d{2})-(\\d{2})-(\\d{6})"), new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.US))
    });

    public static final Date parseDate(String name) {
        return ColorMath.parseDate(name);
    }

    public static final String normalizeName(String name) {
        return ColorMath.getFileExtension(name);
    }

    public static final String stripExtension(String name) {
        if (name == null) {
            return null;
        }
        int dotIndex = StringUtils.indexOfChar(name, '.', 0, 6);
        if (dotIndex == -1) {
            return name;
        }
        return name.substring(0, dotIndex);
    }
}
