/* Stand-in for the Play in-app review service: a failed review request with its error code
 * (-1: the Play Store app is missing or not the official one). */
package com.google.android.play.core.review;

public class ReviewException extends RuntimeException {
    private final int errorCode;

    public ReviewException(int errorCode) {
        super("Review Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
