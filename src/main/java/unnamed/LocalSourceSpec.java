package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.List;

/**
 * Slideshow source for a whole local (2) or network (1) tab. Kind 3: every album the tab lists.
 */
public final class LocalSourceSpec implements SlideshowCallback {
    public final int tab;
    public final byte kind;

    public LocalSourceSpec(int tab, byte kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final List loadAlbums(Context context, ImageRepository session) throws UserException {
        return SelectAlbumActivity.buildAlbumList(context, session, this.tab);
    }
}
