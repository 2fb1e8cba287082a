/*
 * Offers thin static wrappers over Kotlin's collection functions, plus precondition checks and a
 * drawable lookup. Many methods are aliases with identical bodies: three build a list from
 * varargs, four make a one-element list, six return a collection's size or a default, and three
 * throw the same IllegalStateException, so any name in a group behaves alike.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Static helpers merged into one class: Kotlin's list builders and checks (delegating to
 * kotlin.collections.CollectionsKt and kotlin.PreconditionsKt) and the app's drawable lookup.
 */
public final class ListUtils {
    /** Log lines kept in memory for the support screen. */
    public static StringBuilder logBuffer = new StringBuilder();
    public static StringBuilder debugLog = new StringBuilder();

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        // Kotlin's listOf returns its shared empty list for no elements, and otherwise a
        // fixed-size view over the varargs array.
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> of(T element) {
        // A one-element list from Kotlin's listOf, which cannot be changed.
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> listOfOne(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> singletonList(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> singleton(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> listOfAll(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> listOfArray(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        // A fixed-size view over the array: writes through set reach the array, while add or
        // remove throw.
        return ArraysKt.asList(elements);
    }

    @SafeVarargs
    public static <T> ArrayList<T> mutableListOf(T... elements) {
        // Copies the elements into a new ArrayList, so the list can grow and stays separate from
        // the caller's array.
        return CollectionsKt.arrayListOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> newList(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        // Null for an empty list, and also when the first element is itself null.
        return CollectionsKt.firstOrNull(list);
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        // A Collection gives its size, for example 3 for a three-item ArrayList; any other
        // Iterable gives defaultSize, because its size is unknown without iterating.
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOr(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int capacityFor(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int capacityOf(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int newArrayCapacity(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static void throwIndexOverflow() {
        // Kotlin throws ArithmeticException here, for an index past Int.MAX_VALUE.
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    public static void check(boolean value) {
        // State checks throw IllegalStateException and argument checks IllegalArgumentException,
        // with the fixed messages of Kotlin's check and require.
        if (!value) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public static void checkState(boolean value) {
        if (!value) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public static void checkTrue(boolean value) {
        if (!value) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public static void checkArgument(boolean value) {
        if (!value) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public static void checkArgument(String message, boolean value) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(int arg, boolean value, String format) {
        if (!value) {
            // The message is formatted only on failure: the format "bad size %d" with arg 5 gives
            // "bad size 5".
            throw new IllegalArgumentException(String.format(format, arg));
        }
    }

    public static void checkIntArg(int arg, boolean value, String format) {
        checkArgument(arg, value, format);
    }

    public static void checkPositionIndex(int index, int size) {
        // An index equal to size is allowed, as the position after the last element: for size 3, 0
        // through 3 pass, while -1 and 4 throw.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        // AppCompatResources.getDrawable is declared nullable, so callers must handle null.
        return AppCompatResources.getDrawable(context, resId);
    }
}
