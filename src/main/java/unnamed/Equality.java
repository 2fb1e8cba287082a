/*
 * Delegates to Kotlin's null-safe equality: two nulls are equal, and a null never equals a
 * non-null value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null-safe equality (kotlin.jvm.internal.Intrinsics.areEqual). */
public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
