package com.bravazo.sharedlibrary;

import java.io.IOException;

/**
 * A DLNA media download answered with a non-success HTTP status: the code and the reason phrase.
 */
public final class DLNAHttpStatusException extends IOException {
    private final int statusCode;
    private final String reason;

    public DLNAHttpStatusException(int statusCode, String reason) {
        super("HTTP " + statusCode + " " + reason);
        this.statusCode = statusCode;
        this.reason = reason;
    }

    public int statusCode() {
        return statusCode;
    }

    public String reason() {
        return reason;
    }
}
