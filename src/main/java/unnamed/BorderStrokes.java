/*
 * Builds border stroke specs, either as plain values or, during composition, as remembered specs
 * backed by state. createBorderStroke returns one of two shared instances when the width is NaN
 * and the color is unspecified, and allocates a new spec otherwise. rememberBorderStroke reads a
 * boolean from the composer under colorResId to pick between the remembered path and the plain
 * path.
 */
package unnamed;

public abstract class BorderStrokes {
    public static final ResourceKey colorResId;
    public static final ResourceKey colorResId0;
    public static final StrokeSpec boundedDefault;
    public static final StrokeSpec unboundedDefault;

    public static final StrokeSpec createBorderStroke(boolean solid, float width, long color) {
        // Both checks must hold. For example, a NaN width with a set color still falls through to
        // a new StrokeSpec.
        if (Bound.areEqual(width, Float.NaN) && ColorEquality.areEqual(color, ColorValue.UNSPECIFIED)) {
            return solid ? boundedDefault : unboundedDefault;
        }
        return new StrokeSpec(solid, width, color);
    }

    public static final StrokeIndication rememberBorderStroke(Composer composer, int changed, int defaultsMask) {
        // Bit 0 of defaultsMask picks solid and bit 1 picks a NaN width over 20. For example, a
        // mask of 3 gives solid with a NaN width, which, with the unspecified color, yields
        // boundedDefault on the plain path.
        boolean solid = (defaultsMask & 1) != 0 ? true : false;
        float width = (defaultsMask & 2) != 0 ? Float.NaN : 20.0F;
        long color = ColorValue.UNSPECIFIED;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Both branches reach end(false) below, which closes this group.
        composerImpl.startReplaceGroup(-1280632857);
        StrokeIndication result;
        if ((Boolean) composerImpl.consume(BorderStrokes.colorResId)) {
            ConfigValue defaultConfig = DefaultConfigHolder.DEFAULT_CONFIG;
            StateHolder colorState = StateFactory.rememberUpdated(new ColorValue(color), composerImpl);
            // Non-zero when solid or width changed since the last composition.
            int invalid = ((changed & 0xe ^ 6) > 4 && composerImpl.changed(solid) || (changed & 6) == 4 ? 1 : 0)
                    | (((changed & 0x70 ^ 0x30) <= 32 || !composerImpl.changed(width)) && (changed & 0x30) != 32 ? 0 : 1);
            Object remembered = composerImpl.rememberedValue();
            // A new StateStrokeSpec is stored only on the first composition or when solid or width
            // changed. The color goes through rememberUpdated state, so a color change does not
            // need a new object.
            if (invalid != 0 || remembered == EmptySlots.EMPTY) {
                remembered = new StateStrokeSpec(solid, width, colorState);
                composerImpl.updateRememberedValue(remembered);
            }
            result = (StateStrokeSpec) remembered;
        } else {
            result = createBorderStroke(solid, width, color);
        }
        composerImpl.end(false);
        return result;
    }

    static {
        colorResId = new ResourceKey(LocalDefaults.FALLBACK_FLAG, (byte) 1);
        colorResId0 = new ResourceKey(LocalDefaults.COLOR_KEY, (byte) 0);
        long borderDefaultColor = ColorValue.UNSPECIFIED;
        // These match the NaN-width, unspecified-color case tested in createBorderStroke, so that
        // case can share them.
        boundedDefault = new StrokeSpec(true, Float.NaN, borderDefaultColor);
        unboundedDefault = new StrokeSpec(false, Float.NaN, borderDefaultColor);
    }
}
