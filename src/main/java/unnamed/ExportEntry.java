package unnamed;

import com.bravazo.skyfolio.data.SnapImage;

/**
 * One item of an export: the folder (album or folder item) it is listed in, the item itself, and
 * the folder path it is saved under ("Trip/Day 1").
 */
public final class ExportEntry {
    public final SnapImage folder;
    public final Object image;
    public final String name;

    public ExportEntry(SnapImage folder, Object image, String name) {
        this.folder = folder;
        this.image = image;
        this.name = name;
    }
}
