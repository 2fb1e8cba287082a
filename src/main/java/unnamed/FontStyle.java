package unnamed;

import java.util.List;

/** A slideshow text font: its name (stored as "slideshowFont") and its text style resource. */
public final class FontStyle {
    public final String name;
    public final int styleResId;

    public FontStyle(String name, int styleResId) {
        this.name = name;
        this.styleResId = styleResId;
    }

    /** Adds the named font with its style to the list (FontStyleAdapter.getFontStyles). */
    public static void addFontStyle(String name, int styleResId, List list) {
        list.add(new FontStyle(name, styleResId));
    }
}
