package unnamed;

import android.media.AudioManager;

// Audio focus listener that ignores all focus changes
public final class NoOpAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Every focus change, including a loss, is ignored, so this listener never pauses or ducks
     * playback.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
    }
}
