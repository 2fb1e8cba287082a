package unnamed;

/** Told when an upload of SyncService's queue changes state (see SyncService.m_uploadMap). */
public interface UploadProgress {
    void update();
}
