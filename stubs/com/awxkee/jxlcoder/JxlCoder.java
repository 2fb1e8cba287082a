/*
 * Stand-in for the JPEG XL decoder library (com.github.awxkee:jxl-coder, not to be had here): it
 * knows no JPEG XL image, so sizes are unknown and decoding fails; a JPEG XL file then gets no
 * thumbnail, as on a device without the decoder.
 */
package com.awxkee.jxlcoder;

import android.graphics.Bitmap;
import android.util.Size;

import java.io.IOException;

public final class JxlCoder {
    private JxlCoder() {
    }

    public static Size getSize(byte[] data) {
        return null;
    }

    public static Bitmap decodeSampled(byte[] data, int width, int height) throws IOException {
        throw new IOException("JPEG XL decoding is not available");
    }
}
