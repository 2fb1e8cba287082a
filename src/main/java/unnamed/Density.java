package unnamed;

/**
 * Compose's Density: conversions between dp, px, sp, sizes and text units at a density and a
 * font scale; implementers define each one.
 */
public interface Density
{
    float toDp(int px);

    float toPx(float dp);

    float getDensity();

    float toDp(float px);

    int roundToPx(float dp);

    long toSize(long dpSize);

    float getFontScale();

    float toPx(long textUnit);

    long toDpSize(long size);

    float toDp(long textUnit);

    long toSp(float dp);
}
