/*
 * Picks the annotation ranges of an AnnotatedText that pass an optional predicate and touch a
 * start to end window, and shifts the kept ranges so their offsets count from start.
 * filterAnnotations asks rangesOverlap whether each range touches the window.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AnnotatedStringUtils {
    public static final AnnotatedText EMPTY = new AnnotatedText("");

    public static final List filterAnnotations(AnnotatedText annotatedString, int start, int end, EntryTransform predicate) {
        // An empty window or a text with no annotations gives null, not an empty list.
        if (start == end) {
            return null;
        }
        List annotations = annotatedString.annotations;
        if (annotations == null) {
            return null;
        }
        // A window that covers the whole text needs no clipping, so with no predicate the text's
        // own list is returned as it is.
        if (start == 0 && end >= annotatedString.text.length()) {
            if (predicate == null) {
                return annotations;
            }
            ArrayList filtered = new ArrayList(annotations.size());
            int size = ((Collection) annotations).size();
            for (int i = 0; i < size; i++) {
                Object obj = annotations.get(i);
                if (((Boolean) predicate.invoke(((AnnotatedRange) obj).item)).booleanValue()) {
                    filtered.add(obj);
                }
            }
            return filtered;
        }
        ArrayList clipped = new ArrayList(annotations.size());
        int size2 = ((Collection) annotations).size();
        for (int i2 = 0; i2 < size2; i2++) {
            AnnotatedRange range = (AnnotatedRange) annotations.get(i2);
            boolean matches = predicate != null ? ((Boolean) predicate.invoke(range.item)).booleanValue() : true;
            // With no predicate every range is a candidate, so only the overlap test can drop it.
            if (matches && rangesOverlap(start, end, range.start, range.end)) {
                // Each bound goes through coerceInInt with the window limits and then has start
                // subtracted, so kept offsets are relative to the window.
                clipped.add(new AnnotatedRange(AbstractParcelCodec.coerceInInt(range.start, start, end) - start, AbstractParcelCodec.coerceInInt(range.end, start, end) - start, (zl) range.item, range.tag));
            }
        }
        return clipped;
    }

    /**
     * Ranges are half-open: 0..5 and 4..9 overlap because each starts before the other ends. An
     * empty range also matches a range that starts at the same offset, so 3..3 with 3..7 is true,
     * but 5..5 with 0..5 is false.
     */
    public static final boolean rangesOverlap(int start1, int end1, int start2, int end2) {
        if (start1 < end2 && start2 < end1) {
            return true;
        }
        if ((start1 == end1 || start2 == end2) && start1 == start2) {
            return true;
        }
        return false;
    }
}
