package unnamed;

import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapImage;

import kotlin.jvm.functions.Function1;

/**
 * The key the thumbnail screen's selection keeps for an item: its id, so a selection survives a
 * reload of the grid (and a theme change, through the saved keys).
 */
public final class ThumbnailListener implements Function1 {
    public final ThumbnailActivity activity;

    public ThumbnailListener(ThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object item) {
        return item instanceof SnapImage ? ((SnapImage) item).get("id") : null;
    }
}
