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
 * (JSONArray) gzip-compressed, the form SharedUtils.readGzipJsonArray reads back.
 */
public final class TabDialogListener implements FileExporter {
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
        throw new UnsupportedOperationException("kind " + kind);
    }

    private static void writeCatalog(JSONArray catalog, File file) throws Exception {
        try (OutputStream output = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file)), 32768)) {
            output.write(catalog.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
