/*
 * Builds one shared 128×128 opaque grayscale noise bitmap at class load. Each of the 256 gray
 * levels fills 64 pixels, and a seeded Fisher–Yates shuffle scatters them, so the pattern is the
 * same on every run.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Random;

public abstract class NoiseTexture {
    public static final Bitmap noiseBitmap;

    static {
        int[] pixels = new int[16384];
        for (int i = 0; i < 16384; i++) {
            int gray = 255 & i;
            // For i = 300 the gray is 44 (0x2C), giving the opaque pixel 0xFF2C2C2C.
            pixels[i] = gray | 0 | (gray << 16) | (gray << 8) | (-16777216);
        }
        Random random = new Random(357762155589L);
        for (int index = 16383; index > 0; index--) {
            int nextInt = random.nextInt(index + 1);
            int swap = pixels[index];
            pixels[index] = pixels[nextInt];
            pixels[nextInt] = swap;
        }
        Bitmap createBitmap = Bitmap.createBitmap(pixels, 128, 128, Bitmap.Config.ARGB_8888);
        // Density 0 means no density is set, so the bitmap is not scaled for the display.
        createBitmap.setDensity(0);
        noiseBitmap = createBitmap;
    }
}
