package unnamed;

/**
 * The status listener of one row of the upload queue tab, kept in SyncService.m_uploadMap under
 * the upload's url: a change of the upload's state redraws the list.
 */
public final class UploadStatusListener implements UploadProgress {
    public final UploadingAdapter adapter;

    public UploadStatusListener(UploadingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void update() {
        this.adapter.activity.refreshList();
    }
}
