/*
 * Describes a box of histogram colors over the inclusive index range lowerIndex..upperIndex,
 * holding each 5-bit channel's extent and the summed pixel count. fitBox recomputes these values
 * and volume measures the box.
 */
package unnamed;

public final class ColorBox {
    public final ColorHistogram histogram;
    public final int lowerIndex;
    /**
     * This field is not final, so the range can shrink; call fitBox afterwards to refresh the
     * bounds and population.
     */
    public int upperIndex;
    public int rMin, rMax;
    public int gMin, gMax;
    public int bMin, bMax;
    public int population;

    public ColorBox(ColorHistogram histogram, int colorLow, int colorHigh) {
        this.histogram = histogram;
        this.lowerIndex = colorLow;
        this.upperIndex = colorHigh;
        fitBox();
    }

    public final void fitBox() {
        ColorHistogram histogram = this.histogram;
        int[] indices = (int[]) histogram.indices;
        int[] counts = (int[]) histogram.counts;
        int rMin = Integer.MAX_VALUE;
        int rMax = Integer.MIN_VALUE;
        int g;
        int gMin = Integer.MAX_VALUE;
        int gMax = Integer.MIN_VALUE;
        int bMin = Integer.MAX_VALUE;
        int bMax = Integer.MIN_VALUE;
        int i;
        int count = 0;

        i = lowerIndex;
        while (i <= upperIndex) {
            // indices lists color values by position, while counts is indexed by the color value
            // itself.
            int color = indices[i];
            count += counts[color];
            // Colors are packed as 5-bit red, green and blue components
            int r = (color >> 10) & 0x1F;
            // For the color 0x421 this yields r=1, g=1 and b=1.
            g = (color >> 5) & 0x1F;
            int b = color & 0x1F;
            if (r > rMax)
                rMax = r;
            if (r < rMin)
                rMin = r;
            if (g > gMax)
                gMax = g;
            if (g < gMin)
                gMin = g;
            if (b > bMax)
                bMax = b;
            if (b < bMin)
                bMin = b;
            i++;
        }

        this.rMin = rMin;
        this.rMax = rMax;
        this.gMin = gMin;
        this.gMax = gMax;
        this.bMin = bMin;
        this.bMax = bMax;
        population = count;
    }

    /**
     * Extents are inclusive, so rMin 2 and rMax 5 give 4 levels, and a single color has volume 1.
     */
    public final int volume() {
        int rRange = rMax - rMin + 1;
        int gRange = gMax - gMin + 1;
        int bRange = bMax - bMin + 1;
        return rRange * gRange * bRange;
    }
}
