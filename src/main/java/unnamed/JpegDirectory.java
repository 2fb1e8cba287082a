package unnamed;

import java.util.HashMap;

/**
 * Describes tags specific to Jpeg images.
 * 
 */
public class JpegDirectory extends MetadataDirectory
{
    /**
     * the TagName map.
     */
    public static final HashMap TAG_NAMES = new HashMap();

    static
    {
        // Maps tag ids to display names. Each putPair call adds two entries, and Component 4 is
        // added on its own.
        FormatUtils.putPair(-3, TAG_NAMES, "Compression Type",
            0, "Data Precision");
        FormatUtils.putPair(3, TAG_NAMES, "Image Width",
            1, "Image Height");
        FormatUtils.putPair(5, TAG_NAMES, "Number of Components",
            6, "Component 1");
        FormatUtils.putPair(7, TAG_NAMES, "Component 2",
            8, "Component 3");
        TAG_NAMES.put(9, "Component 4");
    }

    /**
     * Constructs a new directory object.
     */
    public JpegDirectory()
    {
        descriptor = new DescriptorAdapter(this, (byte)25);
    }

    /**
     * Returns the name of the directory.
     * @return the directory's name
     */
    @Override
    public final String getFormatName()
    {
        return "JPEG";
    }

    /**
     * Returns the tag name map.
     * @return the tag name map
     */
    @Override
    public final HashMap getTagNameMap()
    {
        // Returns the shared static map itself, so any change to it is seen by every
        // JpegDirectory.
        return TAG_NAMES;
    }
}
