package com.bravazo.sharedlibrary;

/**
 * Package-private gate mode: preload, playback or cancelled.
 */
enum PreloadBandwidthGate$Mode {
    PRELOAD,
    PLAYBACK,
    CANCELLED
}
