/* Stand-in for Play services' Feature (an API feature name and version a client asks for); Play
 * services are not served here. Only the members the app's tables use. */
package com.google.android.gms.common;

public final class Feature {
    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        return version;
    }
}
