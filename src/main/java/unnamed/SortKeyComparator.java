package unnamed;

public final class SortKeyComparator {
}
