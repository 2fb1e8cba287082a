package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

/**
 * Kind 14: on the gallery, shows the loading message in the slide's text view while the full
 * image downloads.
 * Kind 0: the export screen's runner shows how far the export is (current of total, from 1).
 */
public final class ProgressRunnable implements Runnable {
    public final Activity activity;
    public final TextView view;
    public final byte kind;
    public final TaskRunner runner;
    public final int current;
    public final int total;

    public ProgressRunnable(Activity activity, TextView view, byte kind) {
        this.activity = activity;
        this.view = view;
        this.kind = kind;
        this.runner = null;
        this.current = 0;
        this.total = 0;
    }

    public ProgressRunnable(TaskRunner runner, int current, int total) {
        this.activity = null;
        this.view = null;
        this.kind = 0;
        this.runner = runner;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        if (kind == 0) {
            runner.showProgress(current, total);
        } else if (kind == 14 && !activity.isFinishing()) {
            view.setText(R.string.loading);
            view.setVisibility(View.VISIBLE);
        }
    }
}
