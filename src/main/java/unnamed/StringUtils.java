/*
 * Forwards each call to Kotlin's string library with some arguments fixed: character searches are
 * case-sensitive, and pads use a fixed character. Where a mask is taken, bit 2 restores
 * startIndex's default and bit 4 restores ignoreCase or limit; other bits have no effect. No state
 * is kept.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions (kotlin.text.StringsKt) as the compiled callers reach them: an int
 * last argument is the mask of arguments left at Kotlin's defaults.
 */
public final class StringUtils {
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * Null counts as empty; whitespace-only text does not.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String trim(String text) {
        // Trims Kotlin whitespace, which covers more characters than java.lang.String.trim.
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static String trimChar(String text, char c) {
        // Strips the character from both ends: ("--a--", '-') gives "a".
        return StringsKt.trim(text, new char[]{c});
    }

    public static String trimEnd(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }

    public static String trimStart(String text, char c) {
        return StringsKt.trimStart(text, new char[]{c});
    }

    public static List<String> split(CharSequence text, String[] delimiters, int defaults) {
        // The mask is ignored and no limit applies, so empty pieces stay: "a,,b" split on ","
        // gives ["a", "", "b"].
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List<String> split(CharSequence text, char[] delimiters, int limit, int defaults) {
        // With bit 4 set the limit is 0, meaning unlimited; otherwise the last piece keeps the
        // rest of the text.
        return StringsKt.split(text, delimiters, false, (defaults & 4) != 0 ? 0 : limit);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults) {
        // ("abcabc", "C", 4, true, 0) gives 5; with mask 6 the search starts at 0 and is
        // case-sensitive, so it gives -1.
        return StringsKt.indexOf(text, other, (defaults & 2) != 0 ? 0 : startIndex, (defaults & 4) != 0 ? false : ignoreCase);
    }

    public static int indexOf(CharSequence text, char c, int startIndex, int defaults) {
        // Always case-sensitive; -1 when the character is absent.
        return StringsKt.indexOf(text, c, (defaults & 2) != 0 ? 0 : startIndex, false);
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, int defaults) {
        return indexOf(text, c, startIndex, defaults);
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        // Returns the first index holding any of the characters, or -1.
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    public static int lastIndexOf(CharSequence text, char c, int startIndex, int defaults) {
        // With bit 2 the search runs backward over the whole text: ("a/b/c", '/', 0, 2) gives 3.
        return StringsKt.lastIndexOf(text, c, (defaults & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, false);
    }

    public static boolean regionMatches(String text, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(CharSequence text, char c) {
        return StringsKt.endsWith(text, c, false);
    }

    /**
     * Text without the prefix is returned unchanged.
     */
    public static String removePrefix(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, String suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static String substringAfter(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /**
     * The delimiter comes first: ('/', "a/b/c", "") gives "c".
     */
    public static String substringAfterLast(char delimiter, String text, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static String substringBefore(String text, char delimiter) {
        // When the delimiter is missing, the whole text comes back.
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringBefore(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringBeforeLast(String text, char delimiter) {
        // Cuts at the last delimiter: ("a.b.c", '.') gives "a.b".
        return StringsKt.substringBeforeLast(text, delimiter, text);
    }

    public static String take(int n, String text) {
        // Keeps at most n leading characters; a negative n throws IllegalArgumentException.
        return StringsKt.take(text, n);
    }

    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String takeLast(int n, String text) {
        // Keeps at most n trailing characters; a negative n throws IllegalArgumentException.
        return StringsKt.takeLast(text, n);
    }

    public static String padStart(int length, String text) {
        // Pads with zeros on the left: (3, "7") gives "007"; longer text is unchanged.
        return StringsKt.padStart(text, length, '0');
    }

    public static String padRight(int length, String text) {
        // Pads with spaces on the right up to length.
        return StringsKt.padEnd(text, length, ' ');
    }

    public static char first(CharSequence text) {
        // Empty text throws NoSuchElementException, as do firstChar and lastChar.
        return StringsKt.first(text);
    }

    public static char firstChar(CharSequence text) {
        return StringsKt.first(text);
    }

    public static char lastChar(CharSequence text) {
        return StringsKt.last(text);
    }

    public static String withPrefix(Object value, String prefix) {
        // (5, "#") gives "#5"; a null value reads "null".
        return prefix + value;
    }
}
