/*
 * Names the Exif IFD0 directory and serves one tag-name map shared by every instance.
 * BaseCategory.populateTagNames fills that map once, when the class loads.
 */
package unnamed;

import java.util.HashMap;

public class ExifIfd0Directory extends BaseCategory {

    public static final HashMap TAG_NAMES;

    public ExifIfd0Directory() {
        super(0);
        descriptor = new Descriptor(this, (byte) 0);
    }

    @Override
    public final HashMap getTagNames() {
        return TAG_NAMES;
    }

    @Override
    public final String getName() {
        return "Exif IFD0";
    }
    static {

        HashMap hashMap = new HashMap<>();
        TAG_NAMES = hashMap;
        BaseCategory.populateTagNames(hashMap);

    }
}
