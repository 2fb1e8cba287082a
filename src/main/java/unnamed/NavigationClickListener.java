package unnamed;

import android.app.Activity;
import android.view.View;

/** Toolbar navigation of a settings screen. Kind 2 (video settings): the arrow closes the screen. */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final byte kind;

    public NavigationClickListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 2) {
            this.activity.finish();
        }
    }
}
