/*
 * Forwards to Kotlin's standard library with the arguments reordered so the array goes first.
 * getOrNull gives null for an index outside the array, and indexOf gives -1 when the element is
 * absent.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

/** Kotlin's array look-ups (kotlin.collections.ArraysKt). */
public final class ArrayLookup {
    public static <T> List<T> filterNotNull(T[] array) {
        return ArraysKt.filterNotNull(array);
    }

    public static <T> int indexOf(T element, T[] array) {
        return ArraysKt.indexOf(array, element);
    }

    public static <T> T getOrNull(int index, T[] array) {
        return ArraysKt.getOrNull(array, index);
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return SetsKt.setOf(elements);
    }
}
