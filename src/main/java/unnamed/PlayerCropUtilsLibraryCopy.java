package unnamed;

/**
 * Library copy (Compose text's range update after a deletion, R8-merged into PlayerCropUtils): no
 * app code calls it; it stays left out of the build.
 */
public abstract class PlayerCropUtilsLibraryCopy {
    // Moves the range in container so that it stays valid after content is removed
    public static final long computeCrop(long container, long content) {
        int start = RangeUtil.start(container);
        int end = RangeUtil.end(container);
        // Example with container 10..20: content 12..15 gives 10..17, content 5..25 collapses to
        // 5..5, content 15..25 gives 10..15, and content 2..5 shifts to 7..17.
        if ((RangeUtil.start(content) < RangeUtil.end(container)) & (RangeUtil.start(container) < RangeUtil.end(content))) {
            if ((RangeUtil.start(content) <= RangeUtil.start(container)) & (RangeUtil.end(container) <= RangeUtil.end(content))) {
                start = RangeUtil.start(content);
                end = start;
            } else if ((RangeUtil.start(container) <= RangeUtil.start(content)) & (RangeUtil.end(content) <= RangeUtil.end(container))) {
                end -= RangeUtil.length(content);
            } else {
                int contentStart = RangeUtil.start(content);
                if (start >= RangeUtil.end(content) || contentStart > start) {
                    end = RangeUtil.start(content);
                } else {
                    start = RangeUtil.start(content);
                    end -= RangeUtil.length(content);
                }
            }
        } else if (end > RangeUtil.start(content)) {
            start -= RangeUtil.length(content);
            end -= RangeUtil.length(content);
        }
        return ComposableLayout.packRange(start, end);
    }
}
