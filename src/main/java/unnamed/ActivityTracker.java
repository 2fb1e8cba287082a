package unnamed;

import android.app.Activity;

/** Hears the screens' pauses, resumes and touches (the app lock: ScriptContext). */
public interface ActivityTracker {
    void onPaused(Activity activity);

    void onResumed(Activity activity);

    void onInteraction(Activity activity);
}
