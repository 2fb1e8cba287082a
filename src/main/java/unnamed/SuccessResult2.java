/*
 * Serializable holder for a result value, with helpers that treat a kotlin.Result.Failure value as
 * an error.
 */
package unnamed;

import java.io.Serializable;

public final class SuccessResult2 implements Serializable {
    public final Object value;

    public SuccessResult2(Object value) {
        this.value = value;
    }

    public static final Throwable exceptionOf(Object obj) {
        // Returns the exception carried by a kotlin.Result.Failure; for any other object,
        // including null, it returns null.
        if (obj instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) obj).exception;
        }
        return null;
    }

    public final boolean equals(Object obj) {
        // Two holders are equal when their values compare equal through LangHelpers.areEqual.
        if ((obj instanceof SuccessResult2) && LangHelpers.areEqual(this.value, ((SuccessResult2) obj).value)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        Object obj = this.value;
        // A null value hashes to 0.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        Object obj = this.value;
        // A failure value prints as itself; anything else prints as Success(value).
        if (obj instanceof kotlin.Result.Failure) {
            return obj.toString();
        }
        return "Success(" + obj + ")";
    }
}
