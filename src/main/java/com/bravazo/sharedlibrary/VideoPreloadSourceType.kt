package com.bravazo.sharedlibrary

/** Where a preloaded video comes from; picks how far ahead it is buffered. */
enum class VideoPreloadSourceType {
    LOCAL,
    REMOTE,
    SMB
}
