package unnamed;

/** Told of one playback event (library-internal). */
public interface PlaybackEventSink {
    void onEvent(Object event);
}
