/*
 * Presents a wrapped MediaPeriod on a timeline shifted by timeOffsetUs: positions from the caller
 * are reduced by the offset before delegation, and positions returned are increased by it. prepare
 * must run first, since it stores the parent callback and registers this object with the wrapped
 * period, so frame and listener callbacks are re-sent with this wrapper as the period. Streams
 * crossing selectTracks are unwrapped on the way in and wrapped in WrappedSampleStream on the way
 * out.
 */
package unnamed;

/** Wraps a MediaPeriod and offsets its samples. */
public final class OffsetMediaPeriod implements MediaPeriod, ListenerBinder {

  public final MediaPeriod wrappedPeriod;
  public final long timeOffsetUs;
  public ListenerBinder parentCallback;

  public OffsetMediaPeriod(MediaPeriod mediaPeriod, long timeOffsetUs) {
    this.wrappedPeriod = mediaPeriod;
    this.timeOffsetUs = timeOffsetUs;
  }

  // MediaPeriod implementation.

  @Override
  public void prepare(ListenerBinder callback, long positionUs) {
    parentCallback = callback;
    wrappedPeriod.prepare(this, positionUs - timeOffsetUs);
  }

  @Override
  public void maybeThrowPrepareError() {
    wrappedPeriod.maybeThrowPrepareError();
  }

  @Override
  public void maybeThrowError() {
    wrappedPeriod.maybeThrowError();
  }

  @Override
  public TrackGroupArray getTrackGroups() {
    return wrappedPeriod.getTrackGroups();
  }

  @Override
  public void discardBuffer(long positionUs) {
    wrappedPeriod.discardBuffer(positionUs - timeOffsetUs);
  }

  @Override
  public long seekToUs(long positionUs) {
    // With an offset of 1,000,000 us, a seek to 3,000,000 asks the wrapped period for 2,000,000,
    // and if it settles at 1,900,000 the caller sees 2,900,000.
    return wrappedPeriod.seekToUs(positionUs - timeOffsetUs) + timeOffsetUs;
  }

  @Override
  public long getAdjustedSeekUs(long positionUs, LongRange seekParameters) {
    return timeOffsetUs
        + wrappedPeriod.getAdjustedSeekUs(positionUs - timeOffsetUs, seekParameters);
  }

  @Override
  public long selectTracks(
      TrackSelection[] trackSelections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    SampleStream[] unwrappedStreams = new SampleStream[streams.length];
    for (int i = 0; i < streams.length; i++) {
      // Every non-null entry must be a WrappedSampleStream or the cast throws; its source is the
      // stream the wrapped period knows.
      WrappedSampleStream sampleStream = (WrappedSampleStream) streams[i];
      unwrappedStreams[i] = sampleStream != null ? sampleStream.source : null;
    }
    long startPositionUs =
        wrappedPeriod.selectTracks(
            trackSelections,
            mayRetainStreamFlags,
            unwrappedStreams,
            streamResetFlags,
            positionUs - timeOffsetUs);
    for (int i = 0; i < streams.length; i++) {
      // Cleared slots become null, and a wrapper is only created when the slot is empty or wraps a
      // different source, so unchanged streams keep their existing wrapper.
      if (unwrappedStreams[i] == null) {
        streams[i] = null;
      } else if (streams[i] == null
          || ((WrappedSampleStream) streams[i]).source != unwrappedStreams[i]) {
        streams[i] = new WrappedSampleStream(unwrappedStreams[i], timeOffsetUs);
      }
    }
    return startPositionUs + timeOffsetUs;
  }

  @Override
  public long getBufferedPositionUs() {
    long bufferedPositionUs = wrappedPeriod.getBufferedPositionUs();
    // Long.MIN_VALUE is passed through unchanged as a marker rather than offset.
    return bufferedPositionUs == Long.MIN_VALUE
        ? Long.MIN_VALUE
        : (timeOffsetUs + bufferedPositionUs);
  }

  @Override
  public long getReadPositionUs() {
    long readPositionUs = wrappedPeriod.getReadPositionUs();
    return readPositionUs == Long.MIN_VALUE ? Long.MIN_VALUE : (timeOffsetUs + readPositionUs);
  }

  @Override
  public long getNextLoadPositionUs() {
    long nextLoadPositionUs = wrappedPeriod.getNextLoadPositionUs();
    return nextLoadPositionUs == Long.MIN_VALUE
        ? Long.MIN_VALUE
        : (timeOffsetUs + nextLoadPositionUs);
  }

  @Override
  public boolean continueLoading(LoadingInfo loadingInfo) {
    // Only speed, rebuffer time and the shifted position are copied into the new LoadingInfo.
    LoadingInfo.Builder builder = new LoadingInfo.Builder(0);
    builder.playbackSpeed = loadingInfo.playbackSpeed;
    builder.rebufferRealtimeMs = loadingInfo.rebufferRealtimeMs;
    builder.positionUs = loadingInfo.positionUs - timeOffsetUs;
    LoadingInfo unwrappedInfo = new LoadingInfo(builder);
    return wrappedPeriod.continueLoading(unwrappedInfo);
  }

  @Override
  public boolean isLoading() {
    return wrappedPeriod.isLoading();
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    wrappedPeriod.reevaluateBuffer(positionUs - timeOffsetUs);
  }

  // ListenerBinder implementation.

  @Override
  public void onFrame(MediaPeriod mediaPeriod) {
    parentCallback.onFrame(this);
  }

  @Override
  public void attachListener(MediaPeriod mediaPeriod) {
    parentCallback.attachListener(this);
  }
}
