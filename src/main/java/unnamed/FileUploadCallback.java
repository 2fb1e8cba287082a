package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;

/**
 * Kind-byte class. Host: SyncService's offline download (kind 2), writing a video, or a GIF
 * still, of an album through the OfflineDownloadWriter from the image's "videoUrl" (a GIF has
 * none and is fetched by its own download URL).
 */
public final class FileUploadCallback implements FileExporter {
    public final Object host;
    public final Object writer;
    public final Object accounts;
    public final Object target;
    public final byte kind;

    public FileUploadCallback(Context context, OfflineDownloadWriter writer, ImageRepository accounts, SnapImage image, byte kind) {
        this.host = context;
        this.writer = writer;
        this.accounts = accounts;
        this.target = image;
        this.kind = kind;
    }

    @Override
    public void exportTo(File file) throws Exception {
        if (this.host instanceof Context && this.writer instanceof OfflineDownloadWriter) {
            onOfflineFile(file);
        }
    }

    private void onOfflineFile(File file) throws Exception {
        SnapImage image = (SnapImage) this.target;
        String type = image.getProperty("videoUrl") != null ? "video" : "image";
        ImageRepository.downloadFile((Context) this.host, (OfflineDownloadWriter) this.writer, ((ImageRepository) this.accounts).account, file, type, image);
    }
}
