package unnamed;

/**
 * One ContentDirectory sort key, written as "+property" (ascending) or "-property" (descending).
 */
public final class SortCriterion {
    public final boolean ascending;
    public final String propertyName;

    public SortCriterion(boolean ascending, String propertyName) {
        this.ascending = ascending;
        this.propertyName = propertyName;
    }

    @Override
    public String toString() {
        return (ascending ? "+" : "-") + propertyName;
    }
}
