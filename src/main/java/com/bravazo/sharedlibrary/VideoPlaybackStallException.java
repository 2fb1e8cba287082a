package com.bravazo.sharedlibrary;

/**
 * Recorded (never thrown) as a non-fatal by CrashlyticsReporter.logVideoProblem when a video
 * first stalls with its buffer; the message is the problem's label.
 */
public final class VideoPlaybackStallException extends Exception {
    public VideoPlaybackStallException(String label) {
        super(label);
    }
}
