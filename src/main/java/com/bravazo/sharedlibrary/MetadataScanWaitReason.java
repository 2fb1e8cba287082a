/*
 * Reasons a metadata scan may be waiting, with NONE meaning no wait.
 */
package com.bravazo.sharedlibrary;

public enum MetadataScanWaitReason {
    NONE,
    RETRY,
    NETWORK,
    PHOTO_ACCESS,
    FOLDER_ACCESS,
    SERVICE_BACKOFF,
    LOCATION
}
