/*
 * Forwards audio focus changes to a wrapped listener on the thread of the given handler's looper.
 * Each change is packed into a TypedTask and handed to Util.postOrRun, which runs it at once when
 * already on that looper and posts it otherwise.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.Util;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager.OnAudioFocusChangeListener delegate;
    public final Handler handler;

    public AudioFocusForwarder(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, Handler handler) {
        this.delegate = onAudioFocusChangeListener;
        Looper looper = handler.getLooper();
        // Reading the field makes sure its class is initialized.
        String str = Util.DEVICE_DEBUG_INFO;
        this.handler = new Handler(looper, null);
    }

    @Override
    public final void onAudioFocusChange(int i) {
        TypedTask typedTask = new TypedTask(this, i, (byte) 1);
        Util.postOrRun(this.handler, typedTask);
    }
}
