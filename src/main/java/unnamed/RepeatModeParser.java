/*
 * Maps the four repeat-mode names to the integers 0 through 3.
 */
package unnamed;

public abstract class RepeatModeParser {
    public static Integer parseRepeatMode(String str) {
        if (str != null) {
            switch (str) {
                case "REPEAT_ALL_AND_SHUFFLE":
                    return 3;
                case "REPEAT_SINGLE":
                    return 2;
                case "REPEAT_ALL":
                    return 1;
                case "REPEAT_OFF":
                    return 0;
                default:
                    break;
            }
        }
        // Null and any unmatched string return null. Matching is case-sensitive, so "repeat_all"
        // returns null.
        return null;
    }
}
