/*
 * A metadata directory named "JpegComment" whose only tag, 0, is named "JPEG Comment"; every
 * instance returns the same static name map.
 */
package unnamed;

import java.util.HashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class JpegCommentDirectory extends MetadataDirectory {
    public static final HashMap tagNone = new HashMap<>();

    static {
        tagNone.put(Integer.valueOf(0), "JPEG Comment");
    }

    public JpegCommentDirectory() {
        descriptor = new DescriptorAdapter(this, (byte) 24);
    }

    @Override
    public final String getName() {
        return "JpegComment";
    }

    @Override
    public final HashMap getTagNameMap() {
        return tagNone;
    }
}
