package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The "slideshowVideos" setting as a content filter for slideshow and gallery lists. filterKey
 * is stored with an album's saved slideshow order, so an order made under the other setting is
 * recognised as stale.
 */
public final class MimeKeys {
    public final boolean includeVideos;
    public final String filterKey;

    public MimeKeys(boolean includeVideos) {
        this.includeVideos = includeVideos;
        this.filterKey = includeVideos ? "videos" : "no-videos";
    }

    /**
     * The items as they are when videos are included; otherwise a new list without the items
     * isVideo answers true for.
     */
    public List filter(List items, Function1 isVideo) {
        if (includeVideos || items == null) {
            return items;
        }
        ArrayList kept = new ArrayList(items.size());
        for (Object item : items) {
            if (!Boolean.TRUE.equals(isVideo.invoke(item))) {
                kept.add(item);
            }
        }
        return kept;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MimeKeys && ((MimeKeys) other).includeVideos == includeVideos;
    }

    @Override
    public int hashCode() {
        return includeVideos ? 1 : 0;
    }
}
