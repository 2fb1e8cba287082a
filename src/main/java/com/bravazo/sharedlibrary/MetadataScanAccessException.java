/*
 * IOException for a refused metadata scan. It carries the given code as both message and value,
 * and is always marked as affecting the whole connection.
 */
package com.bravazo.sharedlibrary;

import java.io.IOException;

public final class MetadataScanAccessException extends IOException {

    private final String code;
    /**
     * Always true, since the only constructor sets it.
     */
    private final boolean connectionWide;

    public MetadataScanAccessException(String code) {
        super(code);
        this.code = code;
        this.connectionWide = true;
    }

    public final String getCode() {
        return code;
    }

    public final boolean isConnectionWide() {
        return connectionWide;
    }

}
