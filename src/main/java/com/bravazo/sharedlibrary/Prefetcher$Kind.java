/*
 * Three constants, ALBUM, THUMBNAIL and LIGHTBOX, with no fields or methods.
 */
package com.bravazo.sharedlibrary;

public enum Prefetcher$Kind {
    ALBUM,
    THUMBNAIL,
    LIGHTBOX
}
