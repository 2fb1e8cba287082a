package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Root of the app's screens: an AppCompat activity. Subclasses hand their toolbar over through
 * applyToolbar, which LifecycleActivity extends to tint it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Set when the device or build must not open local files directly (videos are then fetched). */
    public static boolean localFileAccessDisabled;

    public static boolean isLocalFileAccessDisabled() {
        return localFileAccessDisabled;
    }

    /** Makes the toolbar this screen's action bar. */
    public void applyToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
