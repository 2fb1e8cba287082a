package unnamed;

/**
 * One refresh request held by FlagHolder's acquire/release: which store client asked, for which
 * user (tag), and when (elapsed realtime, ms).
 */
public final class RequestRecord {
    public Object owner;
    public Object tag;
    public long time;
}
