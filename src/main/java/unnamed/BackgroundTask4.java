/*
 * Runnable that delivers one playback analytics event to the listener held in an AnalyticsState.
 * The order of the constructor arguments picks the event: (int, long) reports a count event and
 * (long, int) reports a duration event.
 */
package unnamed;

public final class BackgroundTask4 implements Runnable {
    public final byte variant;
    public final AnalyticsState state;
    public final int count;
    public final long value;

    public BackgroundTask4(AnalyticsState state, int count, long value) {
        this.variant = 0;
        this.state = state;
        this.count = count;
        this.value = value;
    }

    @Override
    public final void run() {
        // Variant 0 comes from the (int, long) constructor and variant 1 from the (long, int) one.
        // Both paths cast state.listener to PlaybackEventListener and pass the same two fields.
        switch (this.variant) {
            case 0:
                PlaybackEventListener listener = (PlaybackEventListener) this.state.listener;
                String tag = BuildFlags.TAG;
                listener.onCountEvent(this.count, this.value);
                return;
            default:
                PlaybackEventListener listener2 = (PlaybackEventListener) this.state.listener;
                String tag2 = BuildFlags.TAG;
                listener2.onDurationEvent(this.count, this.value);
                return;
        }
    }

    public BackgroundTask4(AnalyticsState state, long value, int count) {
        this.variant = 1;
        this.state = state;
        this.value = value;
        this.count = count;
    }
}
