/*
 * Tween animation spec that waits delayMillis and then moves from an initial value to a target
 * over durationMillis, shaped by an easing curve. Times are kept in nanoseconds, derived once from
 * the millisecond inputs. valueAtNanos is the core, and the velocity methods estimate speed by
 * calling it at two instants one millisecond apart.
 */
package unnamed;

public final class DelayedEasingSpec implements ScalarAnimationSpec {
    public final int durationMillis;
    public final int delayMillis;
    public final EasingCurve easing;
    /**
     * Multiplying by a long constant makes the product long, so 3000 ms becomes 3,000,000,000 ns
     * without int overflow.
     */
    public final long durationNanos;
    public final long delayNanos;

    public DelayedEasingSpec(int durationMillis, int delayMillis, EasingCurve easing) {
        super();
        this.durationMillis = durationMillis;
        this.delayMillis = delayMillis;
        this.easing = easing;
        this.durationNanos = this.durationMillis * 1000000L;
        this.delayNanos = this.delayMillis * 1000000L;
    }

    @Override
    public final VectorizedSpec vectorize(ValueConverter converter) {
        // The converter is not used; the vectorized form wraps this scalar spec directly.
        return new VectorizedScalarSpec(this);
    }

    @Override
    public final float valueAtNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        // Subtracting the delay and clamping to [0, durationNanos] holds the value at the start
        // during the delay and at the end afterwards. For example, with duration 300 ms and delay
        // 100 ms, a play time of 250 ms becomes 150 ms, which gives a fraction of 0.5.
        long clampedPlayTime = RangeUtils.coerceIn(playTimeNanos - this.delayNanos, 0L, this.durationNanos);
        // A zero duration jumps straight to the target, because fraction 1 avoids a division by
        // zero.
        float fraction = this.durationMillis == 0 ? 1f : ((float)clampedPlayTime) / this.durationNanos;
        if(fraction < 0f) {
            fraction = 0f;
        }
        else if(fraction > 1f) {
            fraction = 1f;
        }

        float eased = this.easing.transform(fraction);
        ValueConverter floatConverter = ScalarConverters.FLOAT;
        // Linear blend: eased 0 gives initialValue and eased 1 gives targetValue.
        return targetValue * eased + initialValue * (1f - eased);
    }

    @Override
    public final float velocityAtNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long clampedPlayTime = RangeUtils.coerceIn(playTimeNanos - this.delayNanos, 0L, this.durationNanos);
        if(clampedPlayTime < 0L) {
            return 0f;
        }

        // At the start of motion, including the whole delay, the caller's initial velocity is
        // reported.
        if(clampedPlayTime == 0L) {
            return initialVelocity;
        }

        float previousValue = this.valueAtNanos(clampedPlayTime + this.delayNanos - 1000000L, initialValue, targetValue, initialVelocity);
        // Value change over the last millisecond, times 1000, gives units per second. For example,
        // with linear easing from 0 to 30 over 300 ms, values 14.9 and 15 give a velocity of 100.
        return (this.valueAtNanos(clampedPlayTime + this.delayNanos, initialValue, targetValue, initialVelocity) - previousValue) * 1000f;
    }

    @Override
    public final long totalDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        return (this.delayMillis + this.durationMillis) * 1000000L;
    }

    @Override
    public final float endVelocity(float initialValue, float targetValue, float initialVelocity) {
        // At the total duration, the clamped time equals durationNanos, so this is the speed over
        // the final millisecond.
        return this.velocityAtNanos(this.totalDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }
}
