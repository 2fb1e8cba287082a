/*
 * Immutable value that describes an operating system by platform code, version, build version and
 * a jailbreak flag, with equality, hashing and text over all four fields.
 */
package unnamed;

public final class OperatingSystemInfo extends AbstractValue {

    public final String buildVersion;

    public final boolean jailbroken;

    public final String version;

    public final int platform;

    public OperatingSystemInfo(final String version, final int platform, final String buildVersion, final boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof OperatingSystemInfo) {
            OperatingSystemInfo o2 = (OperatingSystemInfo) o;
            // version and buildVersion are dereferenced here once the platforms match, and always
            // in hashCode, so both must be non-null.
            if (this.platform == o2.platform && this.version.equals(o2.version) && this.buildVersion.equals(o2.buildVersion) && this.jailbroken == o2.jailbroken) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        // Mixes the fields with the multiplier 1000003 in a fixed order; 1231 and 1237 are
        // Boolean.hashCode's values for true and false.
        return ((((((1000003 ^ platform) * 1000003) ^ version.hashCode()) * 1000003) ^ buildVersion.hashCode()) * 1000003) ^ (jailbroken ? 1231 : 1237);
    }

    public String toString() {
        return "OperatingSystem{platform=" + platform + ", version=" + version + ", buildVersion=" + buildVersion + ", jailbroken=" + jailbroken + "}";
    }
}
