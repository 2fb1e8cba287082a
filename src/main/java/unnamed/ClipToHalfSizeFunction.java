/*
 * A one-argument lambda that takes a cache scope, builds a clip from half the scope's smaller
 * dimension, and registers a draw callback. The callback combines the stored content, the enabled
 * flag, that clip and a painter built from the duration.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClipToHalfSizeFunction extends Lambda implements Function1 {

    public final long durationMs;

    public final Function0 content;

    public final boolean enabled;

    public ClipToHalfSizeFunction(long durationMs, Function0 content, boolean enabled) {
        super(1);
        this.durationMs = durationMs;
        this.content = content;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object target) {
        CacheScope scope = (CacheScope) target;
        // The radius is half the smaller side, so a 200 by 100 size gives 50.
        BitmapImage halfSizeClip = ClipShapes.create(scope, ((float)(Sizes.minDimension(scope.params.size())) / 2.0F));
        dc0 clippedContentPainter = new dc0(this.durationMs, 5);
        return scope.onDraw((new ClippedDraw(this.content, this.enabled, halfSizeClip, clippedContentPainter)));
    }
}
