/*
 * Forwards to Kotlin's in-place collection functions: appending an iterable and removing a list's
 * last element.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's mutable-collection functions (kotlin.collections.CollectionsKt). */
public final class CollectionUtils2 {
    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(target, elements);
    }

    public static <T> boolean addAllTo(Collection<? super T> target, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(target, elements);
    }

    /**
     * Removes and returns the final element. An empty list throws NoSuchElementException.
     */
    public static <T> T removeLast(List<T> list) {
        return CollectionsKt.removeLast(list);
    }
}
