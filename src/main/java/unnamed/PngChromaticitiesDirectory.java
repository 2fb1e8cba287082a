/*
 * Names the eight tags of a PNG chromaticities directory: the X and Y coordinates of the white
 * point and of the red, green and blue primaries. The tags are numbered 1 to 8 in X/Y pairs, and
 * the name table is built once and shared by every instance.
 */
package unnamed;

import java.util.HashMap;

public class PngChromaticitiesDirectory extends Directory {
    public static final HashMap TAG_NAMES;

    static {
        HashMap hashMap = new HashMap<>();
        TAG_NAMES = hashMap;
        FormatUtils.putPair(1, hashMap, "White Point X", 2, "White Point Y");
        FormatUtils.putPair(3, hashMap, "Red X", 4, "Red Y");
        FormatUtils.putPair(5, hashMap, "Green X", 6, "Green Y");
        FormatUtils.putPair(7, hashMap, "Blue X", 8, "Blue Y");
    }

    public PngChromaticitiesDirectory() {
        descriptor = new MotionEventHolder(this, (byte) 21);
    }

    @Override
    public final String getName() {
        return "PNG Chromaticities";
    }

    @Override
    public final HashMap getTagNames() {
        // Returns the one static map itself, so a change made through it is seen by every
        // instance.
        return TAG_NAMES;
    }
}
