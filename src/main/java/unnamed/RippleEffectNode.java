/*
 * Draws press ripples, keeping one ripple state per press event in a hash map. A new press marks
 * every existing ripple as finishing, stores a fresh state and launches its animation job;
 * releasing a press finishes only that press's ripple. Each draw walks the map's occupied slots
 * and fills any missing start radius and centers from the current size. It then draws a circle
 * whose radius, center and alpha follow the ripple's animated progress. Detaching clears all
 * states.
 */
package unnamed;

public final class RippleEffectNode extends BaseRippleNode {
    /**
     * Keyed by PressEvent with RippleState values; drawContent and drawWithPainter scan its keys,
     * values and metadata arrays directly.
     */
    public final FontMemoryCache ripples;

    public RippleEffectNode(RippleInteractions interactions, boolean z, float f, RippleColorSource colorSource, RippleAlphaSource alphaSource) {
        super(interactions, z, f, colorSource, alphaSource);
        this.ripples = new FontMemoryCache();
    }

    @Override
    public final void drawContent(Disposable disposable) {
        CanvasScope canvasScope = disposable.canvasScope;
        this.scale.invoke();
        if (0.1f == 0.0f) {
            return;
        }
        FontMemoryCache fontMemoryCache = this.ripples;
        Object[] keys = fontMemoryCache.keys;
        Object[] values = fontMemoryCache.values;
        long[] metadata = fontMemoryCache.metadata;
        // The scan covers metadata words 0 through length; with fewer than two words there is
        // nothing to scan and drawing stops.
        int length = metadata.length - 2;
        if (length < 0) {
            return;
        }
        int i = 0;
        while (true) {
            long j = metadata[i];
            // each metadata word covers eight slots; skip words without occupied slots
            if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                // Evaluates to 8 for each word before the last and to 7 for the last word, and a
                // count other than 8 ends the scan through the return below.
                int i3 = 8 - ((~(i - length)) >>> 31);
                for (int i4 = 0; i4 < i3; i4++) {
                    // A control byte below 128 has its high bit clear and marks an occupied slot.
                    // The slot index is word * 8 plus the position in the word, and the word
                    // shifts right by 8 after each slot.
                    if ((255 & j) < 128) {
                        int i5 = (i << 3) + i4;
                        PressEvent press = (PressEvent) keys[i5];
                        RippleState ripple = (RippleState) values[i5];
                        // The base color is the produced color at 10% alpha.
                        long baseColor = ColorValue.withAlpha(0.1f, this.alignment.produce());
                        AnimatedFloat centerProgress = ripple.centerProgress;
                        if (ripple.startRadius == null) {
                            long size = disposable.getSize();
                            // The start radius defaults to 30% of the larger side, e.g. 60 for a
                            // 200 by 100 node.
                            ripple.startRadius = Math.max(SizeValues.width(size), SizeValues.height(size)) * 0.3f;
                        }
                        if (ripple.origin == null) {
                            // An unset origin starts at the canvas center, and an unset target
                            // center becomes the middle of the current size.
                            ripple.origin = new PackedOffset(canvasScope.getCenter());
                        }
                        if (ripple.targetCenter == null) {
                            ripple.targetCenter = new PackedOffset(EglUtils.packOffset(SizeValues.width(disposable.getSize()) / 2.0f, SizeValues.height(disposable.getSize()) / 2.0f));
                        }
                        // While a finish is requested before the fade-in has completed, full alpha
                        // 1.0 is used; otherwise the animated alpha applies.
                        float alpha = ((Boolean) ripple.finishRequested.getValue()).booleanValue()
                                && !((Boolean) ripple.fadedIn.getValue()).booleanValue() ? 1.0f
                                : ((Number) ripple.alpha.current()).floatValue();
                        float radius = Interpolation.lerp(ripple.startRadius, ripple.targetRadius, ((Number) ripple.radiusProgress.current()).floatValue());
                        float originX = PackedOffset.getX(ripple.origin.packedValue);
                        float centerX = Interpolation.lerp(originX, PackedOffset.getX(ripple.targetCenter.packedValue), ((Number) centerProgress.current()).floatValue());
                        float originY = PackedOffset.getY(ripple.origin.packedValue);
                        long center = EglUtils.packOffset(centerX, Interpolation.lerp(originY, PackedOffset.getY(ripple.targetCenter.packedValue), ((Number) centerProgress.current()).floatValue()));
                        // The animated alpha scales the base alpha, e.g. 0.1 times 0.5 gives 0.05.
                        long color = ColorValue.withAlpha(ColorValue.alpha(baseColor) * alpha, baseColor);
                        if (ripple.bounded) {
                            float width = SizeValues.width(disposable.getSize());
                            float height = SizeValues.height(disposable.getSize());
                            StateHolder stateHolder = canvasScope.drawContext;
                            long duration = stateHolder.getDurationValue();
                            // Bounded ripples are clipped to the node's size between save and
                            // restore, and the duration value read before drawing is written back
                            // afterwards.
                            stateHolder.getOptions().save();
                            ((StateHolder) ((JsonContext) stateHolder.store).value).getOptions().clipRect(0.0f, 0.0f, width, height, 1);
                            Units.drawCircle(disposable, color, radius, center, 120);
                            stateHolder.getOptions().restore();
                            stateHolder.setDuration(duration);
                        } else {
                            Units.drawCircle(disposable, color, radius, center, 120);
                        }
                    }
                    j >>= 8;
                }
                if (i3 != 8) {
                    return;
                }
            }
            if (i == length) {
                return;
            }
            i++;
        }
    }

    @Override
    public final void drawOutline(PressEvent press) {
        // Marks the press's ripple as finishing and completes its finish signal; a press with no
        // stored ripple changes nothing.
        RippleState ripple = (RippleState) this.ripples.get(press);
        if (ripple != null) {
            ripple.finishRequested.setValue(Boolean.TRUE);
            ripple.finishSignal.complete(UnitValue.INSTANCE);
        }
    }

    @Override
    public final void drawWithPainter(PressEvent press, long j, float f) {
        FontMemoryCache fontMemoryCache = this.ripples;
        Object[] keys = fontMemoryCache.keys;
        Object[] values = fontMemoryCache.values;
        long[] metadata = fontMemoryCache.metadata;
        int length = metadata.length - 2;
        if (length >= 0) {
            int i = 0;
            while (true) {
                long j2 = metadata[i];
                if ((((~j2) << 7) & j2 & (-9187201950435737472L)) != -9187201950435737472L) {
                    int i2 = 8;
                    int i3 = 8 - ((~(i - length)) >>> 31);
                    for (int i4 = 0; i4 < i3; i4++) {
                        if ((255 & j2) < 128) {
                            int i5 = (i << 3) + i4;
                            RippleState ripple = (RippleState) values[i5];
                            PressEvent otherPress = (PressEvent) keys[i5];
                            // Every ripple already in the map is marked finishing and signalled
                            // before the new state is stored.
                            ripple.finishRequested.setValue(Boolean.TRUE);
                            ripple.finishSignal.complete(UnitValue.INSTANCE);
                        }
                        j2 >>= 8;
                        i2 = 8;
                    }
                    if (i3 != i2) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                }
                i++;
            }
        }
        // Only clip-to-bounds ripples start at the press position; others get a null origin, which
        // drawContent replaces with the canvas center.
        PackedOffset origin = this.clipToBounds ? new PackedOffset(press.position) : null;
        RippleState newRipple = new RippleState(origin, f, this.clipToBounds);
        // Storing under a press that is already present replaces its earlier state.
        fontMemoryCache.set(press, newRipple);
        // The animation job starts in the node's coroutine scope, and invalidation then requests a
        // redraw so the new ripple appears.
        SharedUtils.startAsyncDefaults(getCoroutineScope(), null, null, new RippleJob(newRipple, this, press, null, (byte) 2), 3);
        DrawInvalidation.invalidate(this);
    }

    @Override
    public final void onDetach() {
        this.ripples.clear();
    }
}
