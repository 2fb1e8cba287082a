package unnamed;

public final class CompletedContinuation {
    public final Object result;
    public final CancellationHook cancelHandler;
    public final ActionCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Bits 2, 4 and 16 of mask drop the handler, callback and cause to null, and the resume token
     * is always null. For example, mask 6 keeps only result and cause.
     */
    public CompletedContinuation(Object result, CancellationHook cancelHandler, ActionCallback onCancellation, Throwable cancelCause, int mask) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
    }

    /**
     * Here a set mask bit keeps the original's value instead: bit 2 takes the original handler and
     * bit 16 the original cause, and other bits are ignored. The callback and resume token always
     * come from original, so copy(orig, h, null, 16) gives handler h with orig's cause.
     */
    public static CompletedContinuation copy(CompletedContinuation original, CancellationHook cancelHandler, Throwable cancelCause, int mask) {
        Object result = original.result;
        if ((mask & 2) != 0) {
            cancelHandler = original.cancelHandler;
        }
        CancellationHook copiedHandler = cancelHandler;
        ActionCallback onCancellation = original.onCancellation;
        Object idempotentResume = original.idempotentResume;
        if ((mask & 16) != 0) {
            cancelCause = original.cancelCause;
        }
        return new CompletedContinuation(result, copiedHandler, onCancellation, idempotentResume, cancelCause);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation that = (CompletedContinuation) other;
        if (!AppUtils.equalsNullable(this.result, that.result)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.cancelHandler, that.cancelHandler)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.onCancellation, that.onCancellation)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.idempotentResume, that.idempotentResume)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.cancelCause, that.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object resultValue = this.result;
        // Each field's hash, 0 for null, is added and the running sum is multiplied by 31 before
        // the next field; five null fields give 0.
        int hashResult = (resultValue == null ? 0 : resultValue.hashCode()) * 31;
        CancellationHook handler = this.cancelHandler;
        int hashCancelHandler = (hashResult + (handler == null ? 0 : handler.hashCode())) * 31;
        ActionCallback actionCallback = this.onCancellation;
        int hashOnCancellation = (hashCancelHandler + (actionCallback == null ? 0 : actionCallback.hashCode())) * 31;
        Object resume = this.idempotentResume;
        int hashIdempotentResume = (hashOnCancellation + (resume == null ? 0 : resume.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        return hashIdempotentResume + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    public CompletedContinuation(Object result, CancellationHook cancelHandler, ActionCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
