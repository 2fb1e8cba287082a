package unnamed;

import java.util.regex.Pattern;

/** The remote-config texts read as true or false (case-insensitive); "" counts as false. */
public final class BooleanPatterns {
    public static final Pattern truePattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern falsePattern = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private BooleanPatterns() {
    }
}
