/*
 * Adobe JPEG metadata directory with a fixed display name and a static table naming tag ids 0 to
 * 3.
 */
package unnamed;

import java.util.HashMap;

public class AdobeJpegDirectory extends MetadataDirectory {

    public AdobeJpegDirectory() {
        this.descriptor = new TagDescriptorSet(this, (byte) 1);
    }
    /**
     * Every instance hands out this same map from getTagNameMap, so any change to it reaches all
     * directories.
     */
    public static final HashMap TAG_NAMES = new HashMap();

    static {
        TAG_NAMES.put(Integer.valueOf(0), "DCT Encode Version");
        TAG_NAMES.put(Integer.valueOf(1), "Flags 0");
        TAG_NAMES.put(Integer.valueOf(2), "Flags 1");
        TAG_NAMES.put(Integer.valueOf(3), "Color Transform");
    }

    @Override
    public final String getName() {
        return "Adobe JPEG";
    }

    @Override
    public final HashMap getTagNameMap() {
        return TAG_NAMES;
    }
}
