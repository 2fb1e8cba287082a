/*
 * Metadata directory named "UUID" whose tag name table adds tags 901 ("UUID") and 902 ("Data") to
 * the standard names.
 */
package unnamed;

import java.util.HashMap;

public class TagNameTable extends MetadataDirectory {

    private static final Integer TAG_UUID_VALUE = 901;

    private static final Integer TAG_DATA = 902;

    /**
     * Shared by every instance and filled once by the static block.
     */
    public static final HashMap TAG_NAMES = new HashMap<>();

    static {
        MetadataDirectory.addStandardTagNames(TAG_NAMES);
        TAG_NAMES.put(TAG_UUID_VALUE, "UUID");
        TAG_NAMES.put(TAG_DATA, "Data");
    }

    public TagNameTable() {
        super(0);
        // The describer is built with this directory and code 6.
        descriptor = new TagDescriber(this, (byte) 6);
    }

    @Override
    public final String getName() {
        return "UUID";
    }

    @Override
    public final HashMap getTagNames() {
        return TAG_NAMES;
    }
}
