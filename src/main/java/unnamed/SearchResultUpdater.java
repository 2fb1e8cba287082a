package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * A step run for a host; the kind byte says which. Kind 10: the content of an offline download,
 * written into the temporary file while the download may go on. Kind 29: a value looked up off
 * the main thread (a local photo's caption date) handed to its receiver. Kind 16: the video
 * player's controls (host) and their container (target) padded from the window insets.
 */
public final class SearchResultUpdater implements FileExporter, OnApplyWindowInsetsListener {
    public final Object host;
    public final Object target;
    public final byte kind;

    /** Kind 10: exporter writes the download for writer. */
    public SearchResultUpdater(OfflineDownloadWriter writer, FileExporter exporter, byte kind) {
        this.host = writer;
        this.target = exporter;
        this.kind = kind;
    }

    /** Kind 29: receiver gets the value looked up for it (MediaUtils.loadCaptionDateAsync: the date). */
    public SearchResultUpdater(Function1 receiver, byte kind) {
        this.host = receiver;
        this.target = null;
        this.kind = kind;
    }

    /** Kind 16: the controls and the optional container take their padding from the insets. */
    public SearchResultUpdater(View controls, View container, byte kind) {
        this.host = controls;
        this.target = container;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        PlayerViewHelper.applyInsetPadding((View) this.host, (View) this.target, insets);
        return insets;
    }

    /** Hands a looked-up value to the receiver, on the thread that calls this (the main thread). */
    public final void deliver(Object value) {
        ((Function1) this.host).invoke(value);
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
