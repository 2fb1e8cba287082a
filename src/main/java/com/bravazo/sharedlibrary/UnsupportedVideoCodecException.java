package com.bravazo.sharedlibrary;

import java.io.IOException;

/**
 * A video has no track this device can decode (no video track, or no decoder for the whole
 * track format): no poster is made for it.
 */
public final class UnsupportedVideoCodecException extends IOException {
    public UnsupportedVideoCodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
