package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

/**
 * Kind 14: on the gallery, shows the loading message in the slide's text view while the full
 * image downloads.
 */
public final class ProgressRunnable implements Runnable {
    public final Activity activity;
    public final TextView view;
    public final byte kind;

    public ProgressRunnable(Activity activity, TextView view, byte kind) {
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14 && !activity.isFinishing()) {
            view.setText(R.string.loading);
            view.setVisibility(View.VISIBLE);
        }
    }
}
