/*
 * Sets a diagnostics object's frameOffsetUs to the speed divided by the frame rate.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimeScaleFunction implements Function1 {
    public final long $speed;
    public final int $frameRate;

    public TimeScaleFunction(long speed, int frameRate) {
        this.$speed = speed;
        this.$frameRate = frameRate;
    }

    @Override
    public final Object invoke(Object playbackDiagnostics) {
        PlaybackDiagnostics playbackDiagnostics2 = (PlaybackDiagnostics) playbackDiagnostics;
        long frameRate = this.$frameRate;
        // Long division truncates: a speed of 1000000 at 30 gives 33333, and a frame rate of 0
        // throws ArithmeticException.
        playbackDiagnostics2.frameOffsetUs = this.$speed / frameRate;
        return Unit.INSTANCE;
    }
}
