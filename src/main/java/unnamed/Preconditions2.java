/*
 * Static helpers that each throw at once and never return. The fail, error, warn, report and
 * unreachable(String) group throws IllegalStateException with the given message. The reject,
 * require and argument group throws IllegalArgumentException. The no-argument branch helpers throw
 * Kotlin's NoWhenBranchMatchedException. No caller code after a call to any of them runs.
 */
package unnamed;

import java.util.ConcurrentModificationException;

import kotlin.NoWhenBranchMatchedException;

/**
 * Exception throws that the compiler outlined into shared methods: Kotlin's check()/error()
 * (IllegalStateException), require() (IllegalArgumentException) and exhaustive when.
 */
public final class Preconditions2 {
    /**
     * The only state failure without a message, so getMessage() on the thrown exception is null.
     */
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwError(String message) {
        throw new IllegalStateException(message);
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Nothing is logged despite the name: it throws IllegalStateException just like fail(String).
     * warnState, reportError and logError do the same.
     */
    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    public static void warnState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void logError(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * This overload throws IllegalStateException with the message. The no-argument unreachable()
     * below throws NoWhenBranchMatchedException instead.
     */
    public static void unreachable(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Nothing here is quiet: the call always ends by throwing IllegalArgumentException with the
     * message.
     */
    public static void failNullValueQuietly(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failRequiredValue(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failRequirement(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void rejectArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Unlike reportError, which throws IllegalStateException, report throws
     * IllegalArgumentException. Choose by the exception type the caller's handlers catch.
     */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachableBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noMatchingBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwUnreachable() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The one helper for ConcurrentModificationException, thrown without a message.
     */
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }
}
