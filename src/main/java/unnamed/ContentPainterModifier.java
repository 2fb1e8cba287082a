/*
 * Sizes, lays out and draws a painter as both a layout and a draw modifier. Measurement sends
 * incoming constraints through modifyConstraints, which uses the painter's intrinsic size and
 * computeScaledSize to choose a size when an axis is unbounded; the four intrinsic-size methods
 * follow the same path. Drawing scales the painter to the canvas with computeScaledSize, aligns
 * the result, draws the painter at that offset and then draws the wrapped content. All five
 * settings are final, are set at construction, and decide equality and hashing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentPainterModifier extends IndexLookup implements LayoutNodeModifier, DrawNodeModifier {
    public final Painter painter;
    public final ContentAlignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final ColorFilter colorFilter;

    public ContentPainterModifier(Painter painter, ContentAlignment alignment, ContentScale contentScale, float alpha, ColorFilter colorFilter) {
        this.painter = painter;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
    }

    @Override
    public final void draw(Disposable contentDrawScope) {
        DrawScope drawScope = contentDrawScope.drawScope;
        // The painter size is the canvas size passed through computeScaledSize, so the alignment
        // below places the painted area inside the canvas rather than the canvas itself.
        long painterSize = this.computeScaledSize(drawScope.drawContext.getSize());
        int stable = IntSizes.stable;
        long itemSize = LongBits.pack(MathUtils.roundToInt(SizeOps.width(painterSize)), MathUtils.roundToInt(SizeOps.height(painterSize)));
        long size = drawScope.drawContext.getSize();
        long canvasSize = LongBits.pack(MathUtils.roundToInt(SizeOps.width(size)), MathUtils.roundToInt(SizeOps.height(size)));
        // Both sizes are rounded to ints and packed before alignment, so the offset is computed in
        // whole units.
        long offset = this.alignment.align(itemSize, canvasSize, contentDrawScope.getLayoutDirection());
        // The packed offset holds x in its high 32 bits and y in its low 32 bits; for example, (5L
        // << 32) | 3 gives moveX 5 and moveY 3.
        float moveX = (float) ((int) (offset >> 32));
        float moveY = (float) ((int) (offset & 4294967295L));
        ((JsonContext) drawScope.drawContext.transform).translate(moveX, moveY);

        // The painter draws while the transform is shifted, so its top-left corner lands at the
        // aligned offset.
        this.painter.draw(contentDrawScope, painterSize, this.alpha, this.colorFilter);

        ((JsonContext) drawScope.drawContext.transform).translate(-moveX, -moveY);
        // The shift is undone before this call, so the wrapped content draws at the original
        // origin, on top of the painter.
        contentDrawScope.drawContent();
    }

    @Override
    public final Object foldIn(Object acc, Function2 fold) {
        // Acts as a single element, so the fold function runs once with this modifier.
        return fold.invoke(acc, this);
    }

    @Override
    public final boolean all(Function1 all) {
        // The result is the predicate applied to this modifier alone.
        return ((Boolean) all.invoke(this)).booleanValue();
    }

    @Override
    public final int minIntrinsicWidth(NodeWrapper nodeWrapper, IntrinsicMeasurable intrinsicMeasurable, int height) {
        // This path applies only when the painter's intrinsic size differs from the fixed
        // sentinel. The child is then measured within the max width that modifyConstraints allows
        // for this height; otherwise the child's own answer is returned unchanged.
        if (this.painter.getIntrinsicSize() != 9205357640488583168L) {
            int width = intrinsicMeasurable.minIntrinsicWidth(ConstraintsOps.maxWidth(this.modifyConstraints(ConstraintsFactory.create(height, 0, 0xD))));
            // Returns the larger of the child's width and one rounded dimension of the size that
            // computeScaledSize derives from the given height and that width.
            return Math.max(MathUtils.roundToInt(SizeOps.height(this.computeScaledSize(AsyncTasks.size(height, width)))), width);
        }
        return intrinsicMeasurable.minIntrinsicWidth(height);
    }

    @Override
    public final int maxIntrinsicWidth(NodeWrapper nodeWrapper, IntrinsicMeasurable intrinsicMeasurable, int height) {
        if (this.painter.getIntrinsicSize() != 9205357640488583168L) {
            // Follows the same path as minIntrinsicWidth, except that the child reports its
            // maximum intrinsic width.
            int width = intrinsicMeasurable.maxIntrinsicWidth(ConstraintsOps.maxWidth(this.modifyConstraints(ConstraintsFactory.create(height, 0, 0xD))));
            return Math.max(MathUtils.roundToInt(SizeOps.height(this.computeScaledSize(AsyncTasks.size(height, width)))), width);
        }
        return intrinsicMeasurable.maxIntrinsicWidth(height);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentPainterModifier)) {
            return false;
        }
        ContentPainterModifier modifier = (ContentPainterModifier) obj;
        // The painter is compared by identity, not with equals. Because alpha uses Float.compare,
        // two NaN alphas count as equal, while 0.0 and -0.0 count as different.
        if (this.painter != modifier.painter) {
            return false;
        }
        return AppUtils.equalsNullable(this.alignment, modifier.alignment) && AppUtils.equalsNullable(this.contentScale, modifier.contentScale) && Float.compare(this.alpha, modifier.alpha) == 0 && AppUtils.equalsNullable(this.colorFilter, modifier.colorFilter);
    }

    @Override
    public final int minIntrinsicHeight(NodeWrapper nodeWrapper, IntrinsicMeasurable intrinsicMeasurable, int width) {
        if (this.painter.getIntrinsicSize() != 9205357640488583168L) {
            // Mirrors the width case: constraints are built from the given width, and the child
            // reports its height within the max height from modifyConstraints.
            int height = intrinsicMeasurable.minIntrinsicHeight(ConstraintsOps.maxHeight(this.modifyConstraints(ConstraintsFactory.create(0, width, 7))));
            return Math.max(MathUtils.roundToInt(SizeOps.width(this.computeScaledSize(AsyncTasks.size(height, width)))), height);
        }
        return intrinsicMeasurable.minIntrinsicHeight(width);
    }

    @Override
    public final CoroutineDispatcher then(CoroutineDispatcher coroutineDispatcher) {
        return StaticHelpers.chainUnlessNone(this, coroutineDispatcher);
    }

    @Override
    public final int maxIntrinsicHeight(NodeWrapper nodeWrapper, IntrinsicMeasurable intrinsicMeasurable, int width) {
        if (this.painter.getIntrinsicSize() != 9205357640488583168L) {
            // Follows the same path as minIntrinsicHeight, using the child's maximum intrinsic
            // height.
            int height = intrinsicMeasurable.maxIntrinsicHeight(ConstraintsOps.maxHeight(this.modifyConstraints(ConstraintsFactory.create(0, width, 7))));
            return Math.max(MathUtils.roundToInt(SizeOps.width(this.computeScaledSize(AsyncTasks.size(height, width)))), height);
        }
        return intrinsicMeasurable.maxIntrinsicHeight(width);
    }

    public final long computeScaledSize(long srcSize) {
        // An empty source returns 0L at once, without reading the painter.
        if (SizeOps.isEmpty(srcSize)) {
            return 0L;
        }
        long painterSize = this.painter.getIntrinsicSize();
        // When the painter's intrinsic size is the sentinel, the source size is returned
        // unchanged.
        if (painterSize == 9205357640488583168L) {
            return srcSize;
        }
        float painterWidth = SizeOps.width(painterSize);
        // A non-finite painter dimension takes the source's value instead. For example, a painter
        // that is infinitely wide and 50 high, on a 200 x 300 source, is treated as 200 x 50.
        if (Float.isInfinite(painterWidth) || Float.isNaN(painterWidth)) {
            painterWidth = SizeOps.width(srcSize);
        }
        float painterHeight = SizeOps.height(painterSize);
        if (Float.isInfinite(painterHeight) || Float.isNaN(painterHeight)) {
            painterHeight = SizeOps.height(srcSize);
        }
        long scaleSize = AsyncTasks.size(painterWidth, painterHeight);
        // The finite painter size is combined with the factor that contentScale computes from the
        // painter size and the source size.
        return LifecycleTask.multiplyFloatPairs(scaleSize, this.contentScale.computeScaleFactor(scaleSize, srcSize));
    }

    public final long modifyConstraints(long c) {
        boolean hasBoundedWidth = ConstraintsOps.hasBoundedWidth(c);
        boolean hasBoundedHeight = ConstraintsOps.hasBoundedHeight(c);
        // Constraints bounded on both axes pass through unchanged; the painter's size matters only
        // when a bound is missing.
        if (!hasBoundedWidth || !hasBoundedHeight) {
            boolean hasFixedAspect = ConstraintsOps.hasFixedWidth(c) && ConstraintsOps.hasFixedHeight(c);
            long painterSize = this.painter.getIntrinsicSize();
            if (painterSize != 9205357640488583168L) {
                float scaledWidth;
                float scaledHeight;
                // Painter dimensions are used unless both axes are fixed and at least one is
                // bounded; in that case the max width and max height are taken directly.
                if (!hasFixedAspect || (!hasBoundedWidth && !hasBoundedHeight)) {
                    float painterWidth = SizeOps.width(painterSize);
                    float painterHeight = SizeOps.height(painterSize);
                    if (!Float.isInfinite(painterWidth) && !Float.isNaN(painterWidth)) {
                        int stable = IntSizes.stable;
                        // A finite painter width is kept within the constraint's min and max
                        // width; a non-finite width falls back to the min width.
                        scaledWidth = Ranges.coerceInFloat(painterWidth, ConstraintsOps.minWidth(c), ConstraintsOps.maxWidth(c));
                    } else {
                        scaledWidth = (float) ConstraintsOps.minWidth(c);
                    }
                    if (!Float.isInfinite(painterHeight) && !Float.isNaN(painterHeight)) {
                        int stable = IntSizes.stable;
                        // Height follows the same rule as width: a finite value is kept in range,
                        // and a non-finite value falls back to the min height.
                        scaledHeight = Ranges.coerceInFloat(painterHeight, ConstraintsOps.minHeight(c), ConstraintsOps.maxHeight(c));
                    } else {
                        scaledHeight = (float) ConstraintsOps.minHeight(c);
                    }
                } else {
                    scaledWidth = (float) ConstraintsOps.maxWidth(c);
                    scaledHeight = (float) ConstraintsOps.maxHeight(c);
                }

                // The chosen size is scaled, rounded and constrained to c, and the result becomes
                // the width and height of the constraints copied from c.
                long scaledSize = this.computeScaledSize(AsyncTasks.size(scaledWidth, scaledHeight));
                return ConstraintsOps.copy(ConstraintsFactory.constrainWidth(MathUtils.roundToInt(SizeOps.width(scaledSize)), c), 0, ConstraintsFactory.constrainHeight(MathUtils.roundToInt(SizeOps.height(scaledSize)), c), 0,
                        10, c);
            } else if (hasFixedAspect) {
                // With no intrinsic size, fixed constraints are rebuilt from their own max width
                // and max height.
                return ConstraintsOps.copy(ConstraintsOps.maxWidth(c), 0, ConstraintsOps.maxHeight(c), 0, 10, c);
            }
        }
        return c;
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, MeasureContext measureContext, long constraints) {
        // The child is measured under the modified constraints, and this node reports exactly the
        // child's width and height.
        Placeable placeable = measureContext.measure(this.modifyConstraints(constraints));
        int width = placeable.width;
        int height = placeable.height;
        PlacementBlock placementBlock = new PlacementBlock(placeable, (byte) 4);
        return measureScope.layout(width, height, Alignment.EMPTY, placementBlock);
    }

    @Override
    public final int hashCode() {
        // Combines the painter, alignment and contentScale hashes with multiplier 31, then folds
        // in alpha, then adds the colorFilter hash, or 0 when colorFilter is null.
        return IntrinsicsHelper.addFloatHash(this.alpha, ((((this.painter.hashCode() * 31) + this.alignment.hashCode()) * 31) + this.contentScale.hashCode()) * 31, 31) + (this.colorFilter == null ? 0 : this.colorFilter.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentPainterModifier(painter=" + this.painter + ", alignment=" + this.alignment + ", contentScale=" + this.contentScale + ", alpha=" + this.alpha + ", colorFilter=" + this.colorFilter + ")";
    }
}
