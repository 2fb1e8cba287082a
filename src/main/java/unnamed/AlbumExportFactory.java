/*
 * Builds the export task for one album when an export screen asks for it. The factory holds the
 * album and image repository; create derives a display title, then returns a fresh ExportTask
 * bound to the album, the calling activity and that repository.
 */
package unnamed;

import com.bravazo.skyfolio.ExportActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;

public final class AlbumExportFactory implements ExportTaskCreator {
    public final SnapAlbum album;
    public final ImageRepository operation;

    public AlbumExportFactory(SnapAlbum album, ImageRepository imageRepository) {
        this.album = album;
        this.operation = imageRepository;
    }

    /**
     * Returns a new task on every call, so no task state is shared between exports.
     */
    @Override
    public final ImageLoadTask create(ExportActivity exportActivity) {
        int mode = ExportActivity.mode;
        SnapImage snapImage = this.album;
        String title = (String) snapImage.m_data.get("title");
        // A missing or empty "title" entry falls back to the export_title string resource.
        if (title == null || title.isEmpty()) {
            title = exportActivity.getString(R.string.export_title);
        }
        new File(SDKHelper.getDownloadDirectory(exportActivity), title.replace('/', ' '));
        // The task starts with its scratch, error and payload fields cleared.
        ExportTask task = new ExportTask((byte) 0);
        task.scratch = null;
        task.error = null;
        task.payload = null;
        task.album = snapImage;
        task.activity = exportActivity;
        task.operations = this.operation;
        return task;
    }
}
