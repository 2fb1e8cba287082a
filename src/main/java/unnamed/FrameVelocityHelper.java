package unnamed;

import android.view.View;

public abstract class FrameVelocityHelper {
    /**
     * Callers need no version check. Where the call cannot link, the velocity is silently dropped.
     */
    public static void setVelocity(View view, float velocity) {
        try {
            view.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
            // Not available on this platform version
        }

    }
}
