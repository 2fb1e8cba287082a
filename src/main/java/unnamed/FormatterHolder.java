package unnamed;

import com.bravazo.skyfolio.data.SnapImage;

import java.util.HashSet;

/**
 * The items picked in a screen's selection mode, kept by item id so a selection survives a
 * reload of the list. The listener hears of every change.
 */
public final class FormatterHolder {
    public final HashSet<String> keys = new HashSet<String>();
    public final Runnable listener;

    public FormatterHolder(ThumbnailListener listener) {
        this.listener = listener;
    }

    public final void clear() {
        keys.clear();
        listener.run();
    }

    /**
     * A null item (a row that is no image) is never selected.
     */
    public final boolean isSelected(SnapImage image) {
        return image != null && keys.contains(keyOf(image));
    }

    public final void setSelected(SnapImage image, boolean selected) {
        if (image == null) {
            return;
        }
        if (selected) {
            keys.add(keyOf(image));
        } else {
            keys.remove(keyOf(image));
        }
        listener.run();
    }

    private static String keyOf(SnapImage image) {
        return String.valueOf(image.get("id"));
    }
}
