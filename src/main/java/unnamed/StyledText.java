/*
 * Pairs text with at most one span and can cut the same sub-range out of both.
 */
package unnamed;

public final class StyledText {

    public final CharSequence content;
    public final SpanRange decorations;

    public StyledText(CharSequence content, SpanRange decorations) {

        if (content == null) {
            MultiplexListener.throwNullPointer("content must not be null");
            // throw null ensures the constructor never finishes with null content.
            throw null;
        }

        this.content = content;
        this.decorations = decorations;
    }

    public final StyledText slice(int start, int end) {

        CharSequence contentSlice = this.content.subSequence(start, end);
        SpanRange decorationsSlice = null;

        SpanRange selected = this.decorations;

        if (selected != null) {
            // The offset shifts by start and the length becomes the slice length. For example, a
            // span at offset 2 sliced with start 3 and end 7 becomes offset 5, length 4. An empty
            // slice drops the span.
            int offset = selected.offset + start;
            int length = end - start;

            if (length != 0) {
                int type = selected.type;

                decorationsSlice = new SpanRange(type, offset, length);
            }
        }

        return new StyledText(contentSlice, decorationsSlice);
    }

}
