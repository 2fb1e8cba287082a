/*
 * Value object that copies six optional settings out of a SysInfoCache, casting each field to its
 * setting type. Equality compares the six fields pairwise with a null-tolerant check, and hashing
 * is built from the same six fields.
 */
package unnamed;

import java.util.Arrays;

public final class DisplayOptions {

    public final LandmarkMode headerStyle;
    public final ClassificationType bodyStyle;
    public final DetectionSpeed footerStyle;
    public final ContourMode alignment;
    public final Boolean enabled;
    public final Float scale;

    /**
     * Each cast throws ClassCastException if the source field holds a different type. A null field
     * passes through as null, so every setting here may be null.
     */
    public DisplayOptions(SysInfoCache details) {
        this.headerStyle = (LandmarkMode) details.source;
        this.bodyStyle = (ClassificationType) details.label;
        this.footerStyle = (DetectionSpeed) details.state;
        this.alignment = (ContourMode) details.flag;
        this.enabled = (Boolean) details.holder;
        this.scale = (Float) details.extra;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // An object of another type, or null, compares unequal. The fields are checked in
            // declaration order, and the first mismatch ends the chain.
            return !(other instanceof DisplayOptions) ? false :
                AppUtils2.equalsNullable(this.headerStyle, ((DisplayOptions) other).headerStyle) &&
                    AppUtils2.equalsNullable(this.bodyStyle, ((DisplayOptions) other).bodyStyle) &&
                    AppUtils2.equalsNullable(this.footerStyle, ((DisplayOptions) other).footerStyle) &&
                    AppUtils2.equalsNullable(this.alignment, ((DisplayOptions) other).alignment) &&
                    AppUtils2.equalsNullable(this.enabled, ((DisplayOptions) other).enabled) &&
                    AppUtils2.equalsNullable(this.scale, ((DisplayOptions) other).scale);
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode accepts null elements, so options with unset fields still hash without
        // throwing.
        return Arrays.hashCode(new Object[] {
            this.headerStyle,
            this.bodyStyle,
            this.footerStyle,
            this.alignment,
            this.enabled,
            this.scale
        });
    }

}
