package unnamed;

/** A screen showing one album: told when a saved file was scanned and when its state changed. */
public interface AlbumHost {
    void onMediaScanned(String path);

    void onStateChanged();
}
