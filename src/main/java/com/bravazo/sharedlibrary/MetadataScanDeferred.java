/*
 * IOException with a fixed message saying cloud metadata indexing is deferred. It carries the
 * retry time supplied by whoever throws it.
 */
package com.bravazo.sharedlibrary;

import java.io.IOException;

public final class MetadataScanDeferred extends IOException {

    private final long retryAt;

    public MetadataScanDeferred(long retryAt) {
        super("Cloud metadata indexing is deferred");
        this.retryAt = retryAt;
    }

    public final long getRetryAt() {
        return retryAt;
    }

}
