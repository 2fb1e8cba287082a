package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ImageView;

/**
 * One page of the slideshow settings preview: a sample picture filling the frame. With a Ken
 * Burns slideshow animation chosen, start() slowly zooms it in for the ten seconds a slide shows.
 */
public final class PreviewPage extends ImageView {
    public final PreviewElement sample;
    /** Set when the page must start over (new effect, advance, reattach) before it shows again. */
    public boolean needsReset = true;

    public PreviewPage(Context context, PreviewElement sample) {
        super(context);
        this.sample = sample;
        setScaleType(ScaleType.CENTER_CROP);
        setImageResource(sample.drawableId);
    }

    /** Puts the page back to its first frame once it was flagged. */
    public final void prepare() {
        if (!needsReset) {
            return;
        }
        needsReset = false;
        animate().cancel();
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    public final void start() {
        String animation = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("slideshowAnimation", "0");
        if (!KenBurnsSettings.isKenBurnsEffect(animation != null ? animation : "0")) {
            return;
        }
        animate().cancel();
        animate().scaleX(1.2f).scaleY(1.2f).setDuration(10000L).start();
    }
}
