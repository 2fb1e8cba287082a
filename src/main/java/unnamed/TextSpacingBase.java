/*
 * Holds spacing settings keyed by string, with four lookups that return the stored float, or 0
 * when the key has no entry. The tracking and kerning maps may be null and are checked for it. The
 * leading and descent maps are created with the object, so their lookups test only for the key.
 */
package unnamed;

import java.util.HashMap;

/**
 * Base holding per-key float maps; each getter returns 0 when the key is absent.
 */
public abstract class TextSpacingBase extends LayoutHelper {

    /**
     * Defaults are a ratio of 0.5 with SPREAD distribution until a caller changes them.
     */
    public float spreadRatio = 0.5f;

    public SpreadStyle distribution = SpreadStyle.SPREAD;

    public final HashMap ascents = new HashMap<>();
    public final HashMap descents = new HashMap<>();
    public final HashMap leadings = new HashMap<>();

    /** May be null. */
    public HashMap kernings;

    /** May be null. */
    public HashMap tracking;

    public TextSpacingBase(LayoutState text, int align) {
        super(text, align);
    }

    public final float getTracking(String key) {
        boolean present;
        // A null map is treated like a missing key, so no NullPointerException arises before a map
        // is assigned.
        if (this.tracking != null && this.tracking.containsKey(key)) {
            present = true;
        } else {
            present = false;
        }

        if (present) {
            // Stored values must be Float; a key that is present with a null value makes the
            // unboxing throw NullPointerException.
            return (Float) this.tracking.get(key);
        } else {
            return 0.0F;
        }
    }

    public final float getLeading(String key) {
        if (this.leadings.containsKey(key)) {
            return (Float) this.leadings.get(key);
        } else {
            return 0.0F;
        }
    }

    public final float getKerning(String key) {
        boolean present;
        if (this.kernings != null && this.kernings.containsKey(key)) {
            present = true;
        } else {
            present = false;
        }

        if (present) {
            return (Float) this.kernings.get(key);
        } else {
            return 0.0F;
        }
    }

    public final float getDescent(String key) {
        if (this.descents.containsKey(key)) {
            return (Float) this.descents.get(key);
        } else {
            return 0.0F;
        }
    }
}
