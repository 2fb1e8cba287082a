package unnamed;

/**
 * The thumbnail screen's filters, kept across a configuration change
 * (onRetainCustomNonConfigurationInstance): media filter, media type filter and tag text.
 */
public final class FilterState {
    public int mediaFilter;
    public byte mediaTypeFilter;
    public String tagFilter;
}
