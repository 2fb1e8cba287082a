/*
 * Hands a finished controller to its AlbumImageLoader: the loader's pending reference is always
 * cleared, then a cancelled future drops the result; otherwise the result becomes the data source
 * and loading starts.
 */
package unnamed;

public final class ControllerObserver implements ResultCallback {
    public final AlbumImageLoader albumLoader;

    public ControllerObserver(AlbumImageLoader albumLoader) {
        this.albumLoader = albumLoader;
    }

    @Override
    public final void onResult(CacheRegistry controller) {
        AlbumImageLoader albumImageLoader = this.albumLoader;
        albumImageLoader.loader = null;
        if (albumImageLoader.future.isCancelled()) {
            return;
        }
        albumImageLoader.dataSource = controller;
        albumImageLoader.start();
    }
}
