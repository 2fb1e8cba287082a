/*
 * Base renderer that reads samples from a SampleStream and tracks how far reading has got.
 * replaceStream installs a stream, its offset and period info, recomputes the period duration and
 * then calls onStreamChanged. readSource then pulls buffers and formats, shifts their times by
 * streamOffsetUs and advances readingPositionUs, which becomes Long.MIN_VALUE once a buffer with
 * flag 4 is read. resetPosition clears the ended flag, skips the stream to a new position and
 * reports to onPositionReset. Subclasses supply render, onPositionReset and onReleased; the
 * default supportsFormat gives a nonzero first flag only for camera-motion samples.
 */
package unnamed;

public abstract class BaseRenderer implements EventListener {
    public final byte trackType;
    public final DlnaWizardCallback formatHolder;
    public int rendererIndex;
    public CacheKey cacheKey;
    public Payload timeline;
    public AudioParams eventDispatcher;
    public AllocationKey listener;
    public byte state;
    public SampleStream stream;
    public FormatColorInfo[] streamFormats;
    /**
     * Added to sample times and format subsample offsets to move stream time into renderer time;
     * resetPosition subtracts it again before skipping.
     */
    public long streamOffsetUs;
    public long streamStartPositionUs;
    /**
     * Highest renderer time read so far; Long.MIN_VALUE, also its starting value, means the stream
     * has been read to its end.
     */
    public long readingPositionUs;
    public boolean streamEnded;
    /**
     * Set while createRendererException calls supportsFormat, so a nested call reports 4 instead
     * of calling it again.
     */
    public boolean checkingFormatSupport;
    public MediaPeriodInfo mediaPeriodInfo;
    public DrmSession drmSession;
    /**
     * Long.MIN_VALUE + 1, the value updatePeriodDurationUs also assigns whenever it finds no
     * duration.
     */
    public long periodDurationUs = -9223372036854775807L;
    public final Object lock = new Object();

    public BaseRenderer(int trackType) {
        this.trackType = (byte) trackType;
        this.formatHolder = new DlnaWizardCallback((byte) 19, false);
        this.readingPositionUs = Long.MIN_VALUE;
        this.timeline = Payload.EMPTY;
    }

    public boolean isReady() {
        return true;
    }

    public int getCapabilities() {
        return 0;
    }

    public void onUnused() {
    }

    public int supportsFormat(FormatColorInfo formatColorInfo) {
        if ("application/x-camera-motion".equals(formatColorInfo.sampleMimeType)) {
            return StaticHelpers.combineFlags(4, 0, 0, 0);
        }
        return StaticHelpers.combineFlags(0, 0, 0, 0);
    }

    public final int readSource(DlnaWizardCallback formatHolder, DecoderInputBuffer buffer, int i) {
        // Bit 1 of the flags makes this a read that leaves readingPositionUs untouched.
        boolean z = (i & 1) != 0;
        SampleStream stream = this.stream;
        // getClass() is a null check, so reading before replaceStream has set a stream throws
        // NullPointerException.
        stream.getClass();
        int readData = stream.readData(formatHolder, buffer, i);
        if (readData == -4) {
            // A filled buffer carrying flag 4 sets the end marker that hasReadStreamToEnd checks.
            if (buffer.hasFlag(4)) {
                if (!z) {
                    this.readingPositionUs = Long.MIN_VALUE;
                }
                // Until streamEnded is set, the end buffer is reported as -3 rather than -4.
                return this.streamEnded ? -4 : -3;
            }
            // Example: with streamOffsetUs 1,000,000, a sample at 250,000 becomes 1,250,000, and
            // readingPositionUs rises to that unless it is already higher.
            long j = buffer.timeUs + this.streamOffsetUs;
            buffer.timeUs = j;
            if (!z) {
                this.readingPositionUs = Math.max(this.readingPositionUs, j);
            }
        } else if (readData == -5) {
            FormatColorInfo formatColorInfo = (FormatColorInfo) formatHolder.format;
            formatColorInfo.getClass();
            long j2 = formatColorInfo.subsampleOffsetUs;
            if (j2 != Long.MAX_VALUE) {
                ConfigBuilder configBuilder = formatColorInfo.toBuilder();
                configBuilder.subsampleOffsetUs = j2 + this.streamOffsetUs;
                // The format is rebuilt through its builder, not changed in place.
                formatHolder.format = new FormatColorInfo(configBuilder);
            }
        }
        return readData;
    }

    public MediaClock getMediaClock() {
        return null;
    }

    public void setPlaybackSpeed(float f, float f2) {
    }

    public void onReset() {
    }

    public boolean isSourceReady(long j) {
        return false;
    }

    public String getName() {
        return "CameraMotionRenderer";
    }

    /**
     * Also true before any stream is installed, because the constructor starts readingPositionUs
     * at Long.MIN_VALUE.
     */
    public final boolean hasReadStreamToEnd() {
        return this.readingPositionUs == Long.MIN_VALUE;
    }

    public boolean isEnded() {
        return hasReadStreamToEnd();
    }

    public void onEnabled(boolean z, boolean z2) {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onDisabled() {
    }

    public abstract void onReleased();

    public void onStreamChanged(FormatColorInfo[] formatColorInfos, long startPositionUs, long streamOffsetUs, MediaPeriodInfo mediaPeriodInfo) {}

    // Takes the duration of the current period, or of the ad being played inside it.
    public final void updatePeriodDurationUs() {
        if (!this.timeline.isEmpty()) {
            MediaPeriodInfo mediaPeriodInfo = this.mediaPeriodInfo;
            if (mediaPeriodInfo != null) {
                int periodIndex = this.timeline.getIndexOfPeriod(mediaPeriodInfo.periodUid);
                // The period is no longer in the timeline, so the duration becomes unknown.
                if (periodIndex == -1) {
                    this.periodDurationUs = -9223372036854775807L;
                    return;
                }
                this.periodDurationUs = this.timeline.getPeriod(periodIndex, new TimelinePeriod(), false).durationUs;
                // Inside an ad, that ad's duration, read from AdSchedule.NONE by group and index,
                // replaces the period's.
                int adGroupIndex = mediaPeriodInfo.adGroupIndex;
                if (adGroupIndex != -1) {
                    this.periodDurationUs = AdSchedule.NONE.getAdGroup(adGroupIndex).durationsUs[mediaPeriodInfo.adIndexInAdGroup];
                    return;
                }
                int nextAdGroupIndex = mediaPeriodInfo.nextAdGroupIndex;
                // When an ad group comes next, the duration is set to 0.
                if (nextAdGroupIndex != -1) {
                    AdSchedule.NONE.getAdGroup(nextAdGroupIndex).getClass();
                    this.periodDurationUs = 0L;
                }
                return;
            }
        }
        this.periodDurationUs = -9223372036854775807L;
    }

    public final void replaceStream(FormatColorInfo[] formats, SampleStream stream, long startPositionUs, long streamOffsetUs, MediaPeriodInfo mediaPeriodInfo) {
        // Precondition: the current stream must not be marked ended, or checkState fails.
        ListUtils.checkState(!streamEnded);
        this.stream = stream;
        this.mediaPeriodInfo = mediaPeriodInfo;
        // Runs after mediaPeriodInfo is assigned, since it reads the new period's uid and ad
        // indexes.
        updatePeriodDurationUs();
        // Only a stream that was read to its end has its position moved to the new start; a partly
        // read one keeps its reading position.
        if (this.readingPositionUs == Long.MIN_VALUE) {
            this.readingPositionUs = startPositionUs;
        }

        streamFormats = formats;
        this.streamOffsetUs = streamOffsetUs;
        // Called last, so overrides see the new stream, formats and offset.
        this.onStreamChanged(formats, startPositionUs, streamOffsetUs, mediaPeriodInfo);
    }
    public void release() {}

    public abstract void onPositionReset(long j, boolean isNav, boolean clear);
    public abstract void render(long j, long j2);
    public long getDurationToProgressUs(long j, long j2) {
        // isReady is always true here, so in state 1 the answer is 1,000,000 unless a subclass
        // overrides it; otherwise it is 10,000.
        if (this.state == 1 && (isReady() || isEnded())) {
            return 1000000L;
        }
        return 10000L;
    }
    public final void resetPosition(long j, boolean z, boolean z2) {
        this.streamEnded = false;
        this.streamStartPositionUs = j;
        this.readingPositionUs = j;
        // When z2 is false, the stream is skipped and a nonzero skip result turns z2 true.
        // Example: j 5,000,000 with offset 1,000,000 skips to 4,000,000 in stream time.
        if (!z2) {
            SampleStream stream = this.stream;
            stream.getClass();
            if (stream.skipData(j - this.streamOffsetUs) != 0) {
                z2 = true;
            } else {
                z2 = false;
            }
        }
        this.onPositionReset(j, z, z2);
    }

    @Override
    public void onEvent(int i, Object obj) {
    }

    public final RendererException createRendererException(Exception cause, FormatColorInfo format, boolean isRecoverable, int errorCode) {
        int adaptiveSupport;
        // With no format, or when already inside this check, support is reported as 4 without
        // calling supportsFormat.
        if (format == null || this.checkingFormatSupport) {
            adaptiveSupport = 4;
        } else {
            this.checkingFormatSupport = true;
            try {
                // Only the low three bits of the supportsFormat result are kept.
                adaptiveSupport = supportsFormat(format) & 7;
            } catch (RendererException e) {
                adaptiveSupport = 4;
            } finally {
                // Cleared in finally so that any exception still resets the guard.
                this.checkingFormatSupport = false;
            }
        }
        return new RendererException(1, cause, errorCode, getName(), this.rendererIndex, format, format == null ? 4 : adaptiveSupport, this.mediaPeriodInfo, isRecoverable);
    }
}
