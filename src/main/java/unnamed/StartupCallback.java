package unnamed;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.data.SnapImage;

import kotlin.jvm.functions.Function1;

/**
 * The album list's selection key: an item is selected under its cache key (its id within its
 * source), so the selection survives the adapter's reloads.
 */
public final class StartupCallback implements Function1 {
    public final SelectAlbumActivity activity;

    public StartupCallback(SelectAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object item) {
        return item == null ? null : ((SnapImage) item).getCacheKey();
    }
}
