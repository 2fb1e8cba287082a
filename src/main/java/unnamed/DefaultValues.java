/*
 * Builds a shared map once, when the class loads, from nine ColorPairs keys to Float defaults,
 * each key first paired with its value in an Attribute before MapUtils.toMap collects them.
 */
package unnamed;

import java.util.Map;

public abstract class DefaultValues {
    public static final Map defaults;

    static {
        // Three keys default to 1, three to 0.5, two to 0.1 and one to 0.01.
        defaults = MapUtils.toMap(new Attribute(ColorPairs.second, Float.valueOf(1f)), new Attribute(ColorPairs.eighth, Float.valueOf(1f)), new Attribute(ColorPairs.seventh, Float.valueOf(1f)), new Attribute(ColorPairs.first, Float.valueOf(0.01f)), new Attribute(ColorPairs.ninth, Float.valueOf(0.5f)), new Attribute(ColorPairs.fifth, Float.valueOf(0.5f)), new Attribute(ColorPairs.sixth, Float.valueOf(0.5f)), new Attribute(ColorPairs.third, Float.valueOf(0.1f)), new Attribute(ColorPairs.fourth, Float.valueOf(0.1f)));
    }
}
