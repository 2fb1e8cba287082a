/*
 * Immutable speed and pitch pair, with DEFAULT at 1.0 for both. Each value is checked to be
 * greater than zero on construction, and equals and hashCode use only speed and pitch, not the
 * derived scaledSpeed.
 */
package unnamed;

import java.util.Locale;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);
    public final float pitch;
    public final int scaledSpeed;
    public final float speed;

    static {
        BuildFlags.keyFor(0);
        BuildFlags.keyFor(1);
    }

    public PlaybackParameters(float f, float f2) {
        ListUtils.checkArgument(f > 0.0f);
        ListUtils.checkArgument(f2 > 0.0f);
        this.speed = f;
        this.pitch = f2;
        // Speed in thousandths, rounded: 1.5 gives 1500 and 0.3333 gives 333.
        this.scaledSpeed = Math.round(f * 1000.0f);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackParameters.class != obj.getClass()) {
            return false;
        }
        PlaybackParameters playbackParameters = (PlaybackParameters) obj;
        return this.speed == playbackParameters.speed && this.pitch == playbackParameters.pitch;
    }

    public final int hashCode() {
        // Starts from 527, which is 17 * 31, and combines raw float bits: the result is
        // (bits(speed) + 527) * 31 + bits(pitch).
        int iFloatToRawIntBits = (Float.floatToRawIntBits(this.speed) + 527) * 31;
        return Float.floatToRawIntBits(this.pitch) + iFloatToRawIntBits;
    }

    public final String toString() {
        float f = this.speed;
        float f2 = this.pitch;
        String str = BuildFlags.DEBUG_INFO;
        // Both values print with two decimals in the US locale, so DEFAULT shows as speed=1.00,
        // pitch=1.00.
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", Float.valueOf(f), Float.valueOf(f2));
    }
}
