/*
 * Checked failure for automatic uploads that carries a reason category and a retry delay in
 * milliseconds. The reason's enum name becomes the exception message, and the cause is kept.
 */
package com.bravazo.sharedlibrary;

public final class AutoUploadFailure extends Exception {
    public static final int DEFAULT_ERROR_CODE = 0;

    public final Reason reason;
    public final long retryDelayMillis;

    public AutoUploadFailure(Reason reason, long retryDelayMillis, Throwable cause) {
        super(reason.name(), cause);
        this.reason = reason;
        this.retryDelayMillis = retryDelayMillis;
    }

    public enum Reason {
        STORAGE, AUTHENTICATION, RATE_LIMIT, ACCESS_TOKEN, TRANSFER_FAILURE
    }
}
