package unnamed;

import java.util.List;

/** The hosts of a subnet to probe, and whether the subnet held more than were listed. */
public final class HostRange {
    public final List<String> hosts;
    public final boolean truncated;

    public HostRange(List<String> hosts, boolean truncated) {
        this.hosts = hosts;
        this.truncated = truncated;
    }
}
