/*
 * Computes a bounded overscroll offset and supplies a tween for its animation.
 */
package unnamed;

public final class SpringOverscrollEffect implements OverscrollSpec {
    /**
     * Built from 125, 0 and a cubic Bézier easing with control points (0.25, 0.1) and (0.25, 1.0).
     */
    public final TweenAnimSpec spring = AnimationSpecs.tween(125, 0, new CubicBezier(0.25f, 0.1f, 0.25f, 1.0f), 2);

    @Override
    public final float computeOverscroll(float scrollOffset, float scrollDelta, float containerSize) {
        float overscrollDistance = Math.abs(scrollDelta + scrollOffset - scrollOffset);
        float clampedDistance = 0.3f * containerSize - 0.0f * overscrollDistance;
        // With container 100, a pull of 50 subtracts 30 (0.3 × size); a pull above 70 but at most
        // 100, say 80, subtracts 100 − 80 = 20; a pull above 100 subtracts 30 again.
        float boundedDistance = overscrollDistance <= containerSize && containerSize - clampedDistance < overscrollDistance
                ? containerSize - overscrollDistance
                : clampedDistance;

        return scrollOffset - boundedDistance;
    }

    @Override
    public final AnimSpec getSpring() {
        return spring;
    }
}
