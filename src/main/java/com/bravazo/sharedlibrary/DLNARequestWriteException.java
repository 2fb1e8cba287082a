/*
 * A DlnaRequestException subtype for write failures; status, cause and fault text pass straight
 * through to the superclass.
 */
package com.bravazo.sharedlibrary;

import unnamed.DlnaRequestException;

public final class DLNARequestWriteException extends DlnaRequestException {

    public static final int DEFAULT_STATUS = 0;

    public DLNARequestWriteException(int status, Exception cause, String fault) {
        super(status, cause, fault);
    }

}
