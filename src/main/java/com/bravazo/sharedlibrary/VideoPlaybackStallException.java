package com.bravazo.sharedlibrary;

/** Recorded (never thrown) with a crash report the first time a video stalls with a full buffer. */
public final class VideoPlaybackStallException extends Exception {
    public VideoPlaybackStallException(String label) {
        super(label);
    }
}
