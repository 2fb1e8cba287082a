package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Kind-byte class: each kind is one of the app's task-running roles. Its class also serves as the
 * qualifier of the executor that runs background tasks (see MultiModeHelper.createDispatcher).
 * Hosts add their constructor and kinds.
 * Kind 3: the export screen's runner, one per screen (forActivity finds it): the running export
 * task, a cancel that came before the task registered, and the UI handler through which the task
 * shows its progress and the photo being saved.
 */
public final class TaskRunner {
    // The screen holds its runner; the runner, which holds the screen, is held weakly here.
    private static final Map<Activity, WeakReference<TaskRunner>> runners = new WeakHashMap<>();

    public final byte kind;
    public Activity activity;
    public Handler handler;
    public ImageLoadTask task;
    public boolean cancelled;

    public TaskRunner(byte kind) {
        this.kind = kind;
    }

    /** Kind 3: the runner of this export screen. */
    public TaskRunner(Activity activity) {
        this.kind = 3;
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        synchronized (runners) {
            runners.put(activity, new WeakReference<>(this));
        }
    }

    /** The export runner of this screen, or null when the screen has none. */
    public static TaskRunner forActivity(Activity activity) {
        synchronized (runners) {
            WeakReference<TaskRunner> runner = runners.get(activity);
            return runner == null ? null : runner.get();
        }
    }

    /** Stops the export: the running task is cancelled, a task that registers later cancels itself. */
    public final synchronized void cancel() {
        cancelled = true;
        if (task != null) {
            task.cancel(true);
        }
    }

    /** Shows "current / total" and the progress bar; current counts from 1. */
    public final void showProgress(int current, int total) {
        if (activity.isFinishing()) {
            return;
        }
        ProgressBar bar = activity.findViewById(R.id.export_progress);
        bar.setMax(total);
        bar.setProgress(current);
        ((TextView) activity.findViewById(R.id.export_count)).setText(activity.getString(R.string.export_count, current, total));
    }

    /** Shows the thumbnail of the photo being saved. */
    public final void showPreview(Bitmap bitmap) {
        if (!activity.isFinishing()) {
            ((ImageView) activity.findViewById(R.id.export_preview)).setImageBitmap(bitmap);
        }
    }
}
