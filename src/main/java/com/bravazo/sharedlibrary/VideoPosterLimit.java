package com.bravazo.sharedlibrary;

/** The limits of a video poster read (VideoPosterBudget): its deadline, its bytes, its range requests. */
public enum VideoPosterLimit {
    DEADLINE,
    BYTES,
    RANGE_REQUESTS
}
