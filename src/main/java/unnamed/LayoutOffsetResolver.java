/*
 * Picks which end of the range around a position the layout should resolve to, keeping both ends
 * on the line that lazyLevel yields. Each end that lies on a different line is moved to that
 * line's start or end, and the last line is used when the level is at or past the line count. An
 * end that equals offset yields the opposite end; otherwise direction and position decide.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutOffsetResolver extends Lambda implements Function0 {
    public final int offset;
    public final Tag direction;
    public final LazyValue2 lazyLevel;
    public final Request2 layout;
    public final int position;

    @Override
    public final Object invoke() {
        Request2 layout = this.layout;
        Subscription subscription = (Subscription) layout.result;
        int intValue = ((Number) this.lazyLevel.getValue()).intValue();
        Tag direction2 = this.direction;
        boolean reversed = direction2.reversed;
        boolean z = direction2.getDirection() == 1;
        int i = this.position;
        // rangeAt packs two offsets into one long: the start in the high 32 bits and the end in
        // the low 32 bits.
        long k = subscription.rangeAt(i);
        int i3 = Flags2.EMPTY;
        int i5 = (int) (k >> 32);
        int e = subscription.getLineForOffset(i5);
        int i6 = subscription.paragraphs.lineCount;
        if (e != intValue) {
            if (intValue >= i6) {
                i5 = subscription.getLineStart(i6 - 1);
            } else {
                i5 = subscription.getLineStart(intValue);
            }
        }
        int i4 = (int) (k & 4294967295L);
        if (subscription.getLineForOffset(i4) != intValue) {
            if (intValue >= i6) {
                i4 = subscription.getLineEnd(i6 - 1, false);
            } else {
                i4 = subscription.getLineEnd(intValue, false);
            }
        }
        int i7 = this.offset;
        // When the range starts at offset, the other end is taken, so the result moves away from
        // offset.
        if (i5 == i7) {
            return layout.resolve(i4);
        }
        if (i4 == i7) {
            return layout.resolve(i5);
        }
        // Worked case: range [4, 9], position 6, neither reversed nor direction 1, so the XOR is
        // false and 6 >= 4 picks 9. If the XOR were true, 6 > 9 would fail and 4 would be picked.
        return layout.resolve((reversed ^ z ? i > i4 : i >= i5) ? i4 : i5);
    }

    public LayoutOffsetResolver(Request2 layout2, int i, int i2, Tag h2, LazyValue2 q) {
        super(0);
        this.layout = layout2;
        this.position = i;
        this.offset = i2;
        this.direction = h2;
        this.lazyLevel = q;
    }
}
