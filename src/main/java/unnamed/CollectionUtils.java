/*
 * Forwards to Kotlin's collection extensions so that Java callers can convert, deduplicate, sort,
 * slice, search and join iterables. Several differently named methods make the same call and give
 * the same result.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's collection functions (kotlin.collections.CollectionsKt) as compiled callers reach
 * them: an int last argument is the mask of arguments left at Kotlin's defaults.
 */
public final class CollectionUtils {
    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /**
     * copyToList and snapshot make the same call as toList.
     */
    public static <T> List<T> copyToList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /**
     * copyOf makes the same call as toSet. Kotlin's toSet keeps the first-seen iteration order.
     */
    public static <T> Set<T> copyOf(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> List<T> snapshot(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> Set<T> toMutableSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }

    /**
     * Keeps the first occurrence of each element in its original order. For example, [b, a, b]
     * gives [b, a].
     */
    public static <T> List<T> distinctValues(Iterable<? extends T> iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /**
     * The sort is stable, so elements the comparator ranks equal keep their order.
     */
    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static <T> List<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /**
     * The last chunk may be shorter: five elements with size 2 give [[1, 2], [3, 4], [5]]. A size
     * of 0 or less throws IllegalArgumentException.
     */
    public static <T> List<List<T>> chunked(Iterable<? extends T> iterable, int size) {
        return CollectionsKt.chunked(iterable, size);
    }

    /**
     * A negative n throws IllegalArgumentException. An n past the end returns every element.
     */
    public static <T> List<T> take(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    public static <T> List<T> drop(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    public static <T> List<T> dropLast(List<? extends T> list) {
        return CollectionsKt.dropLast(list, 1);
    }

    /**
     * first throws NoSuchElementException on empty input, while firstOrNull returns null.
     */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T first(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    /**
     * The index comes first here. An index outside 0 until size gives null rather than an
     * exception, and getItem makes the same call.
     */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> T getItem(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * The element comes first. All three contains methods make the same call.
     */
    public static <T> boolean contains(T element, Iterable<? extends T> iterable) {
        return CollectionsKt.contains(iterable, element);
    }

    public static <T> boolean containsElement(T element, Iterable<? extends T> iterable) {
        return CollectionsKt.contains(iterable, element);
    }

    public static <T> boolean iterableContains(T element, Iterable<? extends T> iterable) {
        return CollectionsKt.contains(iterable, element);
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /**
     * Each set bit in defaults replaces its argument with Kotlin's default. Bit 1 sets the
     * separator to ", ", bit 2 empties the prefix, bit 4 empties the postfix, and bit 32 sets the
     * transform to null. Bits 8 and 16 change nothing, because the limit is always -1, which means
     * no limit. For example, defaults 39 joins [1, 2] as "1, 2".
     */
    public static String joinToString(Iterable<?> iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return CollectionsKt.joinToString(iterable,
                (defaults & 1) != 0 ? ", " : separator,
                (defaults & 2) != 0 ? "" : prefix,
                (defaults & 4) != 0 ? "" : postfix,
                -1, "...",
                (defaults & 32) != 0 ? null : transform);
    }

    public static String join(Iterable<?> iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaults) {
        return joinToString(iterable, separator, prefix, postfix, transform, defaults);
    }
}
