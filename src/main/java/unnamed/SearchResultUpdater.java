package unnamed;

import java.io.File;

/**
 * A step run for a host; the kind byte says which. Kind 10: the content of an offline download,
 * written into the temporary file while the download may go on.
 */
public final class SearchResultUpdater implements FileExporter {
    public final Object host;
    public final Object target;
    public final byte kind;

    /** Kind 10: exporter writes the download for writer. */
    public SearchResultUpdater(OfflineDownloadWriter writer, FileExporter exporter, byte kind) {
        this.host = writer;
        this.target = exporter;
        this.kind = kind;
    }

    @Override
    public final void exportTo(File file) throws Exception {
        if (this.host instanceof OfflineDownloadWriter) {
            onOfflineExport((OfflineDownloadWriter) this.host, (FileExporter) this.target, file);
        }
    }

    private static void onOfflineExport(OfflineDownloadWriter writer, FileExporter exporter, File file) throws Exception {
        writer.checkCancelled();
        exporter.exportTo(file);
        writer.checkCancelled();
    }
}
