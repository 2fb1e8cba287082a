package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A screen's review session in ReviewState: the albums viewed (at most three) and the time spent
 * while active.
 */
public final class ReviewSession {
    public boolean active;
    public final Set<String> viewedAlbums = new LinkedHashSet<>();
    /** Elapsed realtime when the running stretch started, or null while not running. */
    public Long startedAt;
    public long elapsedMillis;
    /** The mode the albums were viewed in (share event or not); null before the first view. */
    public Boolean flag;
}
