/*
 * Measures elapsed time from a ticker's readings. It keeps a running flag, the reading taken at
 * start and an accumulated total. toString formats the elapsed time in the largest unit that holds
 * at least one whole unit.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public final ResultHelper ticker;
    public boolean running;
    public long startTime;
    public long accumulated;

    public Stopwatch(ResultHelper ticker) {
        // A null ticker throws right away, so ticker is never null after construction.
        if (ticker != null) {
            this.ticker = ticker;
        } else {
            MultiplexListener.throwNullPointer("ticker");
            throw null;
        }
    }

    public final void start() {
        // Only a stopped stopwatch records a new start reading; calling start while running goes
        // to throwIllegalState instead.
        if (!this.running) {
            this.running = true;
            this.startTime = this.ticker.read();
            return;
        }
        Preconditions2.throwIllegalState("This stopwatch is already running.");
    }

    public final String toString() {
        long elapsed;
        long accumulated = this.accumulated;
        if (this.running) {
            // While running, the span since start is added to the accumulated total. The unit
            // thresholds below treat readings as nanoseconds.
            elapsed = (this.ticker.read() - this.startTime) + accumulated;
        } else {
            elapsed = accumulated;
        }
        // Example: 1,500,000,000 ns divides to zero days, hours and minutes but to 1 second, so
        // SECONDS is chosen.
        TimeUnit timeUnit = elapsed / 86400000000000L > 0 ? TimeUnit.DAYS : elapsed / 3600000000000L > 0 ? TimeUnit.HOURS : elapsed / 60000000000L > 0 ? TimeUnit.MINUTES : elapsed / 1000000000L > 0 ? TimeUnit.SECONDS : elapsed / 1000000 > 0 ? TimeUnit.MILLISECONDS : elapsed / 1000 > 0 ? TimeUnit.MICROSECONDS : TimeUnit.NANOSECONDS;
        double nanos = (double) elapsed;
        double nanosPerUnit = (double) TimeUnit.NANOSECONDS.convert(1, timeUnit);
        // The %.4g format keeps four significant digits in the ROOT locale, so the example prints
        // as 1.500 s.
        String format = String.format(Locale.ROOT, "%.4g", new Object[]{Double.valueOf(nanos / nanosPerUnit)});
        // The cases follow TimeUnit's declaration order, from NANOSECONDS at 0 through DAYS at 6.
        switch (timeUnit.ordinal()) {
            case 0:
                return StringBuilders.concat(format, " ", "ns");
            case 1:
                return StringBuilders.concat(format, " ", "\u03bcs");
            case 2:
                return StringBuilders.concat(format, " ", "ms");
            case 3:
                return StringBuilders.concat(format, " ", "s");
            case 4:
                return StringBuilders.concat(format, " ", "min");
            case 5:
                return StringBuilders.concat(format, " ", "h");
            case 6:
                return StringBuilders.concat(format, " ", "d");
            default:
                throw new AssertionError();
        }
    }
}
