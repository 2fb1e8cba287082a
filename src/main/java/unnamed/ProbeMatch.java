package unnamed;

import java.util.List;

/** A WS-Discovery probe match: the named hosts it offers and the names to show for it. */
public final class ProbeMatch {
    public final List<String> hosts;
    public final List<String> displayNames;

    public ProbeMatch(List<String> hosts, List<String> displayNames) {
        this.hosts = hosts;
        this.displayNames = displayNames;
    }
}
