package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Kind 6: one-shot layout listener added when selection mode starts or ends (the grid header
 * shows or hides). Once laid out, the options menu is prepared again for the new mode.
 */
public final class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final byte kind;
    public final ThumbnailActivity activity;

    public TitleLayoutListener(ThumbnailActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        View header = activity.findViewById(R.id.gridHeader);
        if (header != null && header.getViewTreeObserver().isAlive()) {
            header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        activity.invalidateOptionsMenu();
    }
}
