package com.bravazo.sharedlibrary;

import java.io.IOException;

/**
 * A video poster read went past one of its budget's limits (VideoPosterBudget): the read stops
 * and no poster is made for the file.
 */
public final class VideoPosterBudgetExceededException extends IOException {
    public final VideoPosterLimit limit;

    public VideoPosterBudgetExceededException(VideoPosterLimit limit, String message, Throwable cause) {
        super(message, cause);
        this.limit = limit;
    }
}
