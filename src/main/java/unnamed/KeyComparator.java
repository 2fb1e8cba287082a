/*
 * Implements many unrelated orderings in one Comparator, chosen by the kind byte fixed at
 * construction. Each case casts both arguments to the type that ordering expects, so passing
 * another type throws ClassCastException. Most cases compare one derived key with Kotlin's
 * compareValues, which puts null before non-null, and where b's key is passed first the order is
 * descending. Kind 28 is a natural-order string comparison that reads digit runs as numbers, and
 * any kind not listed falls through to a PhotoIndexRow ordering.
 */
package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.MusicFolder;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;
import kotlin.comparisons.ComparisonsKt;

public final class KeyComparator implements Comparator {
    /**
     * Selects the ordering used by compare; being final, one instance always applies the same
     * ordering.
     */
    public final byte kind;

    public KeyComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        byte kind = this.kind;
        switch (kind) {
            case 8:
                // Orders reflection Field objects by name only, so same-named fields from
                // different classes compare as equal.
                return ComparisonsKt.compareValues(((Field) a).getName(), ((Field) b).getName());
            case 13:
                // Largest side first: b's max(width, height) is passed first, so a 1920x1080
                // resource (key 1920) sorts before a 640x480 one (key 640).
                return ComparisonsKt.compareValues(Math.max(((DidlResource) b).width(), ((DidlResource) b).height()),
                        Math.max(((DidlResource) a).width(), ((DidlResource) a).height()));
            case 14:
                // Same descending order by longest side as kind 13.
                return ComparisonsKt.compareValues(Math.max(((DidlResource) b).width(), ((DidlResource) b).height()), Math.max(((DidlResource) a).width(), ((DidlResource) a).height()));
            case 17: {
                // Entries with longer String values come first; a null value throws
                // NullPointerException on length().
                Map.Entry<String, String> s1 = (Map.Entry<String, String>) a;
                Map.Entry<String, String> s2 = (Map.Entry<String, String>) b;
                return ComparisonsKt.compareValues(((String) s2.getValue()).length(), ((String) s1.getValue()).length());
            }
            case 18: {
                JSONObject o1 = (JSONObject) a;
                JSONObject o2 = (JSONObject) b;
                int i7 = 0;
                try {
                    // Case-insensitive by the "name" field; getString throws when the name is
                    // missing, and the catch then reports the pair as equal.
                    return o1.getString("name").compareToIgnoreCase(o2.getString("name"));
                } catch (Throwable ignored) {
                    return i7;
                }
            }
            case 20:
                // Charset names use plain String order, which is case-sensitive.
                return ComparisonsKt.compareValues(((Charset) a).name(), ((Charset) b).name());
            case 21:
                // Descending by the Float in second; compareValues treats null as smallest, so
                // entries with a null second sort last.
                return ComparisonsKt.compareValues((Float) ((Attribute) b).second, (Float) ((Attribute) a).second);
            case 23: {
                // Natural ordering of a; an argument that is not Comparable throws
                // ClassCastException.
                return ((Comparable) a).compareTo((Comparable) b);
            }
            case 24:
                // Ascending by label, with null labels first.
                return ComparisonsKt.compareValues(((LabeledItem) a).label, ((LabeledItem) b).label);
            case 25:
                // Music browser entries (MusicNetworkUtils): folders sort before tracks.
                return ComparisonsKt.compareValues(((Configuration) b).isFolder, ((Configuration) a).isFolder);
            case 26:
                // String.CASE_INSENSITIVE_ORDER throws NullPointerException if either title is
                // null.
                return String.CASE_INSENSITIVE_ORDER.compare(((MusicFolder) a).getTitle(), ((MusicFolder) b).getTitle());
            case 27:
                return String.CASE_INSENSITIVE_ORDER.compare(((BackgroundTrack) a).title, ((BackgroundTrack) b).title);
            case 28: {
                // Digit runs compare by value without being parsed, so numbers of any length
                // cannot overflow, and text compares ignoring case.
                String s3 = (String) a;
                String s4 = (String) b;
                // The same reference, including both null, is equal; otherwise a null string sorts
                // after every non-null one.
                if (s3 == s4) return 0;
                if (s3 == null) return 1;
                if (s4 == null) return -1;

                int lenA = s3.length();
                int lenB = s4.length();
                // An empty string sorts before any non-empty one; lenA - lenB is negative exactly
                // when A is the empty one.
                if (lenA == 0 || lenB == 0) return lenA - lenB;

                int idxNonNumA = 0, idxNonNumB = 0;
                // A first character with a non-negative Checks.digitValue counts as a digit here.
                boolean startsWithNumA = Checks.digitValue(s3.charAt(0)) >= 0;
                boolean startsWithNumB = Checks.digitValue(s4.charAt(0)) >= 0;

                if (startsWithNumA || startsWithNumB) {
                    // A string that starts with a digit sorts before one that does not, e.g. "2
                    // Intro" before "Album".
                    if (!startsWithNumA) return 1;
                    if (!startsWithNumB) return -1;

                    // Both start with numbers, compare them as complete chunks
                    while (idxNonNumA < lenA && Checks.digitValue(s3.charAt(idxNonNumA)) == 0) idxNonNumA++;
                    while (idxNonNumB < lenB && Checks.digitValue(s4.charAt(idxNonNumB)) == 0) idxNonNumB++;

                    // Leading characters with digit value 0 were skipped above; the run from there
                    // to the first non-digit is the significant part of the number.
                    int endNumA = idxNonNumA;
                    while (endNumA < lenA && Checks.digitValue(s3.charAt(endNumA)) >= 0)
                        endNumA++;

                    int endNumB = idxNonNumB;
                    while (endNumB < lenB && Checks.digitValue(s4.charAt(endNumB)) >= 0)
                        endNumB++;

                    // A shorter significant run is a smaller number: "9" against "10" gives
                    // lengths 1 and 2, so -1.
                    if (endNumA - idxNonNumA != endNumB - idxNonNumB)
                        return (endNumA - idxNonNumA) < (endNumB - idxNonNumB) ? -1 : 1;

                    // Equal-length runs are compared digit by digit from the most significant one.
                    for (int i = 0; i < endNumA - idxNonNumA; i++) {
                        int digitA = Checks.digitValue(s3.charAt(idxNonNumA + i));
                        int digitB = Checks.digitValue(s4.charAt(idxNonNumB + i));
                        if (digitA != digitB)
                            return digitA < digitB ? -1 : 1;
                    }
                    // Equal values: the one with more leading zeros sorts first
                    if (endNumA != endNumB)
                        return endNumA < endNumB ? 1 : -1;
                    // If we get here, the numbers are equal, so continue with standard comparison
                    idxNonNumA = endNumA;
                    // Both indices now sit just past the leading numbers, so the loop below
                    // resumes on the text that follows.
                    idxNonNumB = endNumB;
                }

                // Compare string parts, ignoring case
                while (idxNonNumA < lenA && idxNonNumB < lenB) {
                    // Each pass consumes one digit run or one non-digit run from both strings;
                    // this loop tests only ASCII '0' to '9'. When either string is used up, the
                    // final return puts the one with less text remaining first and returns 0 when
                    // all matched ignoring case, e.g. "ABC" against "abc".
                    char chA = s3.charAt(idxNonNumA);
                    char chB = s4.charAt(idxNonNumB);

                    boolean chAIsNum = chA >= '0' && chA <= '9';
                    boolean chBIsNum = chB >= '0' && chB <= '9';

                    if (chAIsNum && chBIsNum) {
                        // Both are numbers, extract and compare the whole number chunk
                        int endNumA, endNumB;

                        // Skip leading zeros
                        int startNumA = idxNonNumA;
                        int startNumB = idxNonNumB;

                        while (startNumA < lenA && s3.charAt(startNumA) == '0') startNumA++;
                        while (startNumB < lenB && s4.charAt(startNumB) == '0') startNumB++;

                        // Find the end of the numeric sequence for both strings
                        endNumA = startNumA;
                        endNumB = startNumB;
                        while (endNumA < lenA) {
                            char dChar = s3.charAt(endNumA);
                            if (!(dChar >= '0' && dChar <= '9')) break;
                            endNumA++;
                        }
                        while (endNumB < lenB) {
                            char dChar = s4.charAt(endNumB);
                            if (!(dChar >= '0' && dChar <= '9')) break;
                            endNumB++;
                        }

                        // Example "file2" against "file10": the text "file" ties, then digit runs
                        // of length 1 and 2 give -1, so file2 sorts first.
                        int lenDigitsA = endNumA - startNumA;
                        int lenDigitsB = endNumB - startNumB;
                        if (lenDigitsA != lenDigitsB) {
                            return lenDigitsA < lenDigitsB ? -1 : 1;
                        }
                        for (int i = 0; i < lenDigitsA; i++) {
                            // ASCII digit characters are ordered like their values, so comparing
                            // chars compares digits.
                            char d1 = s3.charAt(startNumA + i);
                            char d2 = s4.charAt(startNumB + i);
                            if (d1 != d2) {
                                return d1 < d2 ? -1 : 1;
                            }
                        }

                        // Equal values: the longer run (more leading zeros) sorts first
                        int origLenA = endNumA - idxNonNumA;
                        // "007" against "7": values tie, the original runs are 3 and 1 long, so -1
                        // and "007" sorts first.
                        int origLenB = endNumB - idxNonNumB;
                        if (origLenA != origLenB) {
                            return origLenA < origLenB ? 1 : -1;
                        }

                        // Numbers are equal, move past them and continue comparing
                        idxNonNumA = endNumA;
                        idxNonNumB = endNumB;
                    } else {
                        // Find the end of the non-numeric sequence for both strings
                        int endIdxA = idxNonNumA;
                        int endIdxB = idxNonNumB;
                        while (endIdxA < lenA && !(s3.charAt(endIdxA) >= '0' && s3.charAt(endIdxA) <= '9')) {
                            endIdxA++;
                        }
                        while (endIdxB < lenB && !(s4.charAt(endIdxB) >= '0' && s4.charAt(endIdxB) <= '9')) {
                            endIdxB++;
                        }

                        // Lengths of the non-digit runs, each ending at the next ASCII digit or at
                        // the end of the string.
                        int substrLenA = endIdxA - idxNonNumA;
                        int substrLenB = endIdxB - idxNonNumB;
                        int minLen = Math.min(substrLenA, substrLenB);

                        // Compare the common length of the non-numeric parts
                        for (int i = 0; i < minLen; i++) {
                            char c1 = s3.charAt(idxNonNumA + i);
                            char c2 = s4.charAt(idxNonNumB + i);
                            if (c1 != c2) {
                                // Mismatches are compared after Character.toLowerCase, so 'B' and
                                // 'b' tie while 'a' sorts before 'B'.
                                char cLower1 = Character.toLowerCase(c1);
                                char cLower2 = Character.toLowerCase(c2);
                                if (cLower1 != cLower2) {
                                    return cLower1 < cLower2 ? -1 : 1;
                                }
                            }
                        }

                        // The longer non-numeric run sorts first
                        if (substrLenA != substrLenB) {
                            // "ab1" against "a1": the common "a" ties, run lengths 2 and 1 return
                            // -1, so "ab1" sorts first.
                            return substrLenA < substrLenB ? 1 : -1;
                        }

                        // Move indices to the end of the non-numeric parts and continue the main loop
                        idxNonNumA = endIdxA;
                        idxNonNumB = endIdxB;
                    }
                }

                // If we've reached here, one string is a prefix of the other.
                return (lenA - idxNonNumA) - (lenB - idxNonNumB);
            }

            default:
                // Rows whose itemType AppUtils.areEqual matches with "folder" get key 0 and others
                // 1, so folder rows come before the rest.
                return ComparisonsKt.compareValues(!AppUtils.areEqual(((PhotoIndexRow) a).itemType, "folder") ? 1 : 0,
                        !AppUtils.areEqual(((PhotoIndexRow) b).itemType, "folder") ? 1 : 0);
        }
    }
}
