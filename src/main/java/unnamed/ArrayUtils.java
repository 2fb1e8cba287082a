/*
 * Forwards to Kotlin's standard library with the arguments reordered so the array or source goes
 * first. The array arguments are not checked here, so their null and range handling is the
 * library's.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/** Kotlin's array functions (kotlin.collections.ArraysKt) as compiled callers reach them. */
public final class ArrayUtils {
    public static <T> Set<T> toSet(T[] array) {
        return ArraysKt.toSet(array);
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return SetsKt.setOf(elements);
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }

    public static <T> List<T> asList(T[] array) {
        return ArraysKt.asList(array);
    }

    public static <T> int indexOf(T element, T[] array) {
        return ArraysKt.indexOf(array, element);
    }

    public static <T> boolean contains(T element, T[] array) {
        return ArraysKt.contains(array, element);
    }

    public static boolean contains(int[] array, int element) {
        return ArraysKt.contains(array, element);
    }

    public static <T> T getOrNull(int index, T[] array) {
        return ArraysKt.getOrNull(array, index);
    }

    /**
     * Returns true only when target changed; a set that already holds an element gains nothing
     * from it.
     */
    public static <T> boolean addAll(T[] elements, Collection<? super T> target) {
        return CollectionsKt.addAll(target, elements);
    }

    /**
     * The from index is included and to is not.
     */
    public static <T> T[] copyOfRange(T[] array, int from, int to) {
        return ArraysKt.copyOfRange(array, from, to);
    }

    /**
     * Copies source from startIndex up to endIndex into destination at destinationOffset;
     * startIndex 2 and endIndex 5 put three bytes at destination[0..2] when the offset is 0.
     */
    public static void copyRange(byte[] source, int destinationOffset, byte[] destination, int startIndex, int endIndex) {
        ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }
}
