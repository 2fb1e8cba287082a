package unnamed;

import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

/** The seek bar's played part takes the accent colour while it has focus, white otherwise. */
public final class FocusColorListener implements View.OnFocusChangeListener {
    public final DefaultTimeBar timeBar;
    public final int accent;

    public FocusColorListener(DefaultTimeBar timeBar, int accent) {
        this.timeBar = timeBar;
        this.accent = accent;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        timeBar.setPlayedColor(hasFocus ? accent : -1);
    }
}
