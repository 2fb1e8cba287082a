/*
 * Keeps an exponentially smoothed ratio of elapsed position time to elapsed media time, clamped to
 * a range that starts at 0. The value -9223372036854775807 marks an unset timestamp; until a
 * usable previous sample exists, update feeds in the range's upper bound. setMaxSpeedRatio narrows
 * the upper bound and then resets all state.
 */
package unnamed;

import android.util.Range;

public final class PlaybackSpeedEstimator {
    public double smoothedSpeed;
    public Range speedRange;
    public long lastMediaTime = -9223372036854775807L;
    public long lastSystemTime = -9223372036854775807L;

    public PlaybackSpeedEstimator() {
        Range range = new Range(Double.valueOf(0.0d), Double.valueOf(1.0d));
        this.speedRange = range;
        this.smoothedSpeed = ((Double) range.getUpper()).doubleValue();
    }

    // Blends the latest observed rate, clamped to the allowed range, into the smoothed value.
    public final void update(long mediaTime, long positionMs) {
        ListUtils.checkArgument(mediaTime != -9223372036854775807L);
        ListUtils.checkArgument(positionMs != -9223372036854775807L);
        long previousMediaTime = this.lastMediaTime;
        double rate;
        // A rate needs a previous sample and a changed media time; the second condition also
        // prevents dividing by zero.
        if (previousMediaTime != -9223372036854775807L && this.lastSystemTime != -9223372036854775807L && mediaTime != previousMediaTime) {
            rate = (double) (positionMs - this.lastSystemTime) / (mediaTime - previousMediaTime);
        } else {
            rate = ((Double) this.speedRange.getUpper()).doubleValue();
        }
        // The new value weighs 20% of the clamped rate and 80% of the old value: with upper bound
        // 1.0, smoothed 1.0 and deltas of 50 over 100, rate 0.5 gives 0.1 + 0.8 = 0.9.
        this.smoothedSpeed = ((Double) this.speedRange.clamp(rate)).doubleValue() * 0.20000000298023224 + this.smoothedSpeed * 0.800000011920929;
        this.lastMediaTime = mediaTime;
        this.lastSystemTime = positionMs;
    }

    public final void reset() {
        this.smoothedSpeed = ((Double) this.speedRange.getUpper()).doubleValue();
        this.lastMediaTime = -9223372036854775807L;
        this.lastSystemTime = -9223372036854775807L;
    }

    public final void setMaxSpeedRatio(float f) {
        ListUtils.checkArgument(f > 0.0f);
        // f = 2 gives the range [0, 0.5]; reset then restarts smoothing from 0.5.
        this.speedRange = new Range(Double.valueOf(0.0d), Double.valueOf(1.0d / f));
        reset();
    }
}
