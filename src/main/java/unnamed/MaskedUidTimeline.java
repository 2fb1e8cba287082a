/*
 * Wraps another timeline and masks two ids it reports: a period uid equal to realKey is shown as
 * SENTINEL, and a window id equal to windowId is shown as the placeholder id. Lookups by SENTINEL
 * are mapped back to realKey, so a uid obtained from this wrapper still resolves in the wrapped
 * timeline.
 */
package unnamed;

import java.util.Objects;

public final class MaskedUidTimeline extends DelegatingTimeline {
    public static final Object SENTINEL = new Object();
    public final Object windowId;
    public final Object realKey;

    public MaskedUidTimeline(Payload payload, Object obj, Object obj2) {
        super(payload);
        this.windowId = obj;
        this.realKey = obj2;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // The sentinel stands for the real period key when one is known.
        if (SENTINEL == obj) {
            Object obj3 = this.realKey;
            // With no real key, the sentinel is looked up as is in the wrapped timeline.
            if (obj3 != null) {
                obj = obj3;
            }
        }
        return this.timeline.getIndexOfPeriod(obj);
    }

    @Override
    public final PlaybackTimeline getPeriod(int i, PlaybackTimeline playbackTimeline, boolean z) {
        this.timeline.getPeriod(i, playbackTimeline, z);
        // Only masked when the caller asked for ids (z true); with a null realKey, a null periodId
        // is masked too, since Objects.equals(null, null) is true.
        if (Objects.equals(playbackTimeline.periodId, this.realKey) && z) {
            playbackTimeline.periodId = SENTINEL;
        }
        return playbackTimeline;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        Object uidOfPeriod = this.timeline.getUidOfPeriod(i);
        // Keeps getIndexOfPeriod(getUidOfPeriod(i)) pointing at the same period.
        return Objects.equals(uidOfPeriod, this.realKey) ? SENTINEL : uidOfPeriod;
    }

    @Override
    public final TimelineWindow getWindow(int i, TimelineWindow window, long j) {
        this.timeline.getWindow(i, window, j);
        if (Objects.equals(window.id, this.windowId)) {
            window.id = TimelineWindow.PLACEHOLDER_ID;
        }
        return window;
    }
}
