package unnamed;

import org.json.JSONArray;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * A small callback whose kind says what it does with its target. Kind 24: writes a catalog
 * (JSONArray) gzip-compressed, the form SharedUtils.readGzipJsonArray reads back. Kind 26: the
 * negative button of the discount dialog shown over SettingsActivity: closes the dialog.
 */
public final class TabDialogListener implements FileExporter, DialogButtonCallback {
    public final Object target;
    public final byte kind;

    public TabDialogListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void exportTo(File file) throws Exception {
        if (kind == 24) {
            writeCatalog((JSONArray) target, file);
            return;
        }
        if (kind == 5) {
            writeIcon((android.graphics.Bitmap) target, file);
            return;
        }
        throw new UnsupportedOperationException("kind " + kind);
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, Response which) {
        if (kind == 26) {
            dialog.dismiss();
        }
    }

    /** Kind 5: a DLNA server icon (DlnaIconLoadTask) cached as PNG. */
    private static void writeIcon(android.graphics.Bitmap icon, File file) throws Exception {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream output = new BufferedOutputStream(new FileOutputStream(file))) {
            icon.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, output);
        }
    }

    private static void writeCatalog(JSONArray catalog, File file) throws Exception {
        try (OutputStream output = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file)), 32768)) {
            output.write(catalog.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
