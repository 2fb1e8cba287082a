/*
 * Base for named features that each add themselves to a shared static registry on construction. A
 * feature is enabled when its flag key appears in ValueSets.keywords, or, on eng and userdebug
 * builds, when the key with ":dev" appended does.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class Feature {
    public static final HashSet registry = new HashSet<>();

    public final String name;
    public final String flagKey;

    public Feature(String name, String flagKey) {
        this.name = name;
        this.flagKey = flagKey;
        registry.add(this);
    }

    public boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public boolean isEnabled() {
        HashSet keywords = ValueSets.keywords;
        String flagKey = this.flagKey;
        if (keywords.contains(flagKey)) {
            return true;
        }
        String type = Build.TYPE;
        return ("eng".equals(type) || "userdebug".equals(type))
                && keywords.contains(flagKey.concat(":dev"));
    }
}
