package unnamed;

/**
 * The screen behind a filter bar (FilterBarUrlBuilder): a chip picks a filter by its position
 * (1 to 4, anything else for none), and the bar's close clears the filter and hides the bar.
 */
public interface FilterListener {
    void onSourceSelected(int position);

    void clearSelection();
}
