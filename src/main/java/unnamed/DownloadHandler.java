package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.util.Map;

/**
 * Kind-byte class. Host: SyncService's offline download, writing one file of an album through
 * the OfflineDownloadWriter. files maps each local path to its image; kind 0 fetches the
 * thumbnail, kind 1 the full photo.
 */
public final class DownloadHandler implements FileExporter {
    public final Context context;
    public final OfflineDownloadWriter writer;
    public final ImageRepository accounts;
    public final Map files;
    public final String path;
    public final byte kind;

    public DownloadHandler(Context context, OfflineDownloadWriter writer, ImageRepository accounts, Map files, String path, byte kind) {
        this.context = context;
        this.writer = writer;
        this.accounts = accounts;
        this.files = files;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void exportTo(File file) throws Exception {
        SnapImage image = (SnapImage) this.files.get(this.path);
        ImageRepository.downloadFile(this.context, this.writer, this.accounts.account, file, this.kind == 0 ? "album" : "image", image);
    }
}
