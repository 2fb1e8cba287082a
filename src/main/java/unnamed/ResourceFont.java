/*
 * Font spec for a font resource id with a weight, a style and settings. The loading strategy is
 * fixed, and equality checks all four fields.
 */
package unnamed;

public final class ResourceFont implements FontSpec2 {
    public final int resId;
    public final FontWeight weight;
    public final int style;
    public final FontSettings settings;

    public ResourceFont(int resId, FontWeight weight, int style, FontSettings settings) {
        this.resId = resId;
        this.weight = weight;
        this.style = style;
        this.settings = settings;
    }

    // The loading strategy is always blocking.
    @Override
    public final int getLoadingStrategy_PKNRLFQ() {
        return 0;
    }

    @Override
    public final int getStyle___LCdwA() {
        return this.style;
    }

    @Override
    public final FontWeight getWeight() {
        return this.weight;
    }

    @Override
    public final int hashCode() {
        // 961 is 31*31, so two more multiplier steps apply before the settings hash is added. For
        // example, resId 1, weight 400 and style 0 give (31+400)*31 = 13361, then 13361*961 =
        // 12839921.
        int i = ((this.resId * 31 + this.weight.weight) * 31 + this.style) * 961;
        return this.settings.values.hashCode() + i;
    }

    @Override
    public final String toString() {
        // The style is shown through FontStyles.describe rather than as the raw int.
        return "ResourceFont(resId=" + this.resId + ", weight=" + this.weight + ", style=" + FontStyles.describe(this.style) + ", loadingStrategy=Blocking)";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ResourceFont) {
            ResourceFont resourceFont = (ResourceFont) obj;
            if (this.resId == resourceFont.resId && ObjectChecks.areEqual(this.weight, resourceFont.weight) && this.style == resourceFont.style && this.settings.equals(resourceFont.settings)) {
                return true;
            }
        }
        return false;
    }
}
