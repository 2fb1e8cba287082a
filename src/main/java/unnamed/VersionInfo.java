package unnamed;

/**
 * A version number "major.minor.patch-suffix" as CommonUtils.parseVersion reads it; the suffix
 * is "" when absent.
 */
public final class VersionInfo {
    public final int major;
    public final int minor;
    public final int patch;
    public final String suffix;

    public VersionInfo(int major, int minor, int patch, String suffix) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.suffix = suffix;
    }
}
