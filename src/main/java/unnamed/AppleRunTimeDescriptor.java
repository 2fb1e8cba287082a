/*
 * Tag directory named "Apple Run Time" whose tag ids 1 to 4 map to Flags, Epoch, Scale and Value.
 */
package unnamed;

import java.util.HashMap;

public class AppleRunTimeDescriptor extends TagDirectory
{
    public static final HashMap TAG_NAMES;

    static {
        HashMap s = new HashMap();
        TAG_NAMES = s;
        // Each putTagNames call adds two id-name pairs to the one static map that getTagNames
        // returns to every instance.
        FormatUtils.putTagNames(1, s, "Flags", 2, "Epoch");
        FormatUtils.putTagNames(3, s, "Scale", 4, "Value");
    }

    public AppleRunTimeDescriptor() {
        descriptor = new TagDescriptor(this, (byte) 3);
    }

    @Override
    public final String getName() {
        return "Apple Run Time";
    }

    @Override
    public final HashMap getTagNames() {
        return TAG_NAMES;
    }
}
