package unnamed;

/** Options of an OfflineDownloadWriter; the writer keeps the defaults. */
public final class WriterOptions {
}
