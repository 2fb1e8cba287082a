package unnamed;

/**
 * Decides whether a refresh that finds an album empty (or unreadable) is believed now or put off
 * until the next refresh.
 */
public interface EmptyFolderPolicy {
    boolean shouldDefer(String albumId, int previousCount, Integer queriedCount);
}
