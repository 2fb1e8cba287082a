package unnamed;

import android.webkit.WebChromeClient;

import com.bravazo.skyfolio.GalleryActivity;

/** The chrome client of the zoomable WebView that GalleryClickListener lays over a photo. */
public final class GalleryChromeClient extends WebChromeClient {
    public final GalleryActivity activity;

    public GalleryChromeClient(GalleryActivity activity) {
        super();
        this.activity = activity;
    }
}
