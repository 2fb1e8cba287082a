/*
 * Helpers that wrap parsed strings as StringValues, read them back as an array, and compute a
 * rectangle whose horizontal span can be mirrored against an end position.
 */
package unnamed;

import java.util.Collection;

public abstract class BoundsUtils2 {
    public static final StringValues wrap(String value) {
        return new StringValues(AnalyticsLogger.parseValues(value));
    }

    public static final String[] toStringArray(ValueSource value) {
        // Throws ClassCastException unless the source is a StringValues.
        return (String[]) ((Collection) ((StringValues) value).values).toArray(new String[0]);
    }

    public static final Rect2 computeBounds(
            ScaleCurve layoutComputer, int index, SessionScope sessionScope, Subscription preroll, boolean isFirst, int endBias
    ) {
        Rect2 result;
        if (preroll != null) {
            result = preroll.getRect(sessionScope.mapping.mapOffset(index));
        } else {
            // Without a preroll the left offset, top and bottom all come from Rect2.ZERO.
            result = Rect2.ZERO;
        }
        int relativeEnd = layoutComputer.toIndex(EasingTable.DEFAULT_RATIO);

        // When mirrored, measure from the far edge at endBias
        float left;
        float right;

        // Example: endBias 100, result.left 10 and relativeEnd 20 give left 70 and right 90 when
        // isFirst, otherwise left 10 and right 30.
        if (isFirst) {
            left = endBias - result.left - relativeEnd;
            right = endBias - result.left;
        } else {
            left = result.left;
            right = relativeEnd + result.left;
        }
        return new Rect2(
                left,            // left
                result.top,
                right,       // right
                result.bottom               // bottom
        );
    }
}
