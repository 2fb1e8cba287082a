/*
 * Joins strings, numbers and booleans in fixed orders, with no state shared between methods.
 * Methods returning String build a new string and leave their inputs alone, except those taking a
 * StringBuilder, which append onto the caller's builder and so change it. Methods returning
 * StringBuilder start a fresh builder that a caller can keep appending to and later pass to one of
 * the finish or append methods. The last method is an unrelated check on an activity's life.
 */
package unnamed;

/**
 * String building steps that the compiler outlined into shared methods: each joins its parts in
 * the order the caller's text reads (a value with a prefix argument is written prefix first).
 */
public final class StringBuilders {
    /**
     * A null argument becomes the text "null", as with any + on strings; the same holds for every
     * method here that joins with +.
     */
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * Reads the builder's current contents without changing the builder.
     */
    public static String concat(String prefix, StringBuilder builder) {
        return prefix + builder;
    }

    /**
     * The value comes first in the arguments but last in the text: concat(42L, "id=") gives
     * "id=42".
     */
    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    /**
     * The output order differs from the argument order: concat("size ", 640, 480, "x") gives "size
     * 640x480".
     */
    public static String concat(String first, int a, int b, String second) {
        return first + a + second + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatText(String a, String b) {
        return a + b;
    }

    public static String concatLong(long value, String prefix) {
        return prefix + value;
    }

    public static String concatAll(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatAll(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String combine(String a, String b) {
        return a + b;
    }

    public static String plus(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinParts(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinPath(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Appends onto the given builder, so it holds the full result afterwards, and a second call
     * appends the parts again.
     */
    public static String joinPath(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String joinWith(String a, String b, String c) {
        return a + b + c;
    }

    public static String surround(String a, String b, String c) {
        return a + b + c;
    }

    public static String withNewline(String a, String b) {
        return a + b;
    }

    /**
     * A null value is written as "null": prefixed(null, "v=") gives "v=null".
     */
    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    public static String prefixed(long value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(long value, String prefix) {
        return prefix + value;
    }

    /**
     * Same order as the four-argument concat: first, a, second, b.
     */
    public static String formatPair(String first, int a, int b, String second) {
        return first + a + second + b;
    }

    /**
     * A null text throws NullPointerException here, unlike the + methods.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * Only a null first part throws; later null parts are appended as "null".
     */
    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder of(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder of(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Ints are appended in decimal: of("w=", 3, ", h=", 4, "") holds "w=3, h=4".
     */
    public static StringBuilder of(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder start(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder startBuilder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * The builder is changed in place, so it must not be reused afterwards expecting its old
     * contents.
     */
    public static String finish(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String finishBuilder(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    /**
     * The builder comes last in the arguments but is the start of the text: 5, "px" onto "w="
     * gives "w=5px".
     */
    public static String finishWithInt(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String appendAndClose(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String appendToString(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String appendSuffix(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /**
     * The boolean is written as "true" or "false".
     */
    public static String appendWithSuffix(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendBooleanAndBuild(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendBooleanAndFinish(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(android.app.Activity activity) {
        // A null activity gives false instead of throwing.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
