/*
 * A ripple indication described by a bounded flag, a radius and a packed color. Two indications
 * are equal when all three fields match: the radius and color are compared through helper
 * functions. createInstance returns a new node on each call, wired to the interaction source and
 * to a color source that refers back to this indication.
 */
package unnamed;

public final class RippleIndication implements IndicationFactory {
    public final boolean bounded;
    public final float radius;
    public final long color;

    public RippleIndication(boolean bounded, float radius, long color) {
        this.bounded = bounded;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleIndication rippleIndication) || this.bounded != rippleIndication.bounded || !Bound.equalsFloat(this.radius, rippleIndication.radius) || !LongValues.equalsLong(this.color, rippleIndication.color)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The bounded flag contributes 1231 or 1237, the same values Boolean.hashCode uses,
        // multiplied by 31 before the radius and color hashes are combined with it.
        return LongHashing.hashLong(this.color) + HashUtils.combineFloatHash(this.radius, (this.bounded ? 1231 : 1237) * 31, 961);
    }

    @Override
    public final IndicationState composeIndication(InteractionSourceRef interactionSource, Composer composer) {
        // An empty composer group with a fixed key is opened and closed, then one shared
        // indication is returned for every instance.
        composer.startGroup(1257603829);
        composer.endGroup(false);
        return GoogleFontLoader.indication;
    }

    @Override
    public final ModifierNodeRef createInstance(InteractionSourceRef interactionSource) {
        RippleColorSource observer =
                new RippleColorSource(this);
        return new ObservingModifierNode(interactionSource, bounded, radius, observer);
    }
}
