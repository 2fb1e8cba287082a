/*
 * Ways a metadata scan failure can be classified, as four kinds.
 */
package com.bravazo.sharedlibrary;

public enum MetadataScanFailurePolicy$Kind {
    CANCELLED,
    PERMANENT,
    ACCESS,
    TRANSIENT
}
