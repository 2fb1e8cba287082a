/*
 * IOException signalling a browse that did not complete, with the given message and cause.
 */
package com.bravazo.sharedlibrary;

import java.io.IOException;

public final class DLNAIncompleteBrowseException extends IOException {

    public DLNAIncompleteBrowseException(String name, Throwable throwable) {
        super(name, throwable);
    }

}
