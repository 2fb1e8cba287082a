/*
 * Provides a shared TypeEvaluator for animating ARGB colors packed into Integers. It decodes both
 * endpoint colors into channels, converts red, green and blue to linear values with a 2.2 power,
 * blends each channel with FormatUtils.lerp by the animation fraction, and repacks the result.
 * Alpha is blended without the power curve.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class ColorEvaluator implements TypeEvaluator {
    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    // Interpolates the color channels in linear space (gamma 2.2) and converts back afterwards
    @Override
    public final Object evaluate(float fraction, Object startObj, Object endObj) {
        int start = (Integer) startObj;
        float startA = ((start >> 24) & 255) / 255.0f;
        float startR = (float) Math.pow(((start >> 16) & 255) / 255.0f, 2.2d);
        float startG = (float) Math.pow(((start >> 8) & 255) / 255.0f, 2.2d);
        float startB = (float) Math.pow((start & 255) / 255.0f, 2.2d);
        int end = (Integer) endObj;
        float endA = ((end >> 24) & 255) / 255.0f;
        float endR = (float) Math.pow(((end >> 16) & 255) / 255.0f, 2.2d);
        float endG = (float) Math.pow(((end >> 8) & 255) / 255.0f, 2.2d);
        float endB = (float) Math.pow((end & 255) / 255.0f, 2.2d);
        float a = FormatUtils.lerp(endA, startA, fraction, startA);
        float r = FormatUtils.lerp(endR, startR, fraction, startR);
        float g = FormatUtils.lerp(endG, startG, fraction, startG);
        float b = FormatUtils.lerp(endB, startB, fraction, startB);
        // The 0.4545... exponent is 1/2.2 and undoes the decoding; e.g. a channel of 128 becomes
        // 0.502, then about 0.2195 after the 2.2 power, and returns to 0.502 and 128 after
        // rounding.
        return Integer.valueOf(Math.round(((float) Math.pow(b, 0.45454545454545453d)) * 255.0f) | (Math.round(((float) Math.pow(g, 0.45454545454545453d)) * 255.0f) << 8) | (Math.round(255.0f * a) << 24) | (Math.round(((float) Math.pow(r, 0.45454545454545453d)) * 255.0f) << 16));
    }
}
