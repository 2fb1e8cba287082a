package unnamed;

/** The status listener of one row of the upload queue tab, kept under the upload's url. */
public final class UploadStatusListener {
    public final UploadingAdapter adapter;

    public UploadStatusListener(UploadingAdapter adapter) {
        this.adapter = adapter;
    }
}
