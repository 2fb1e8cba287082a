/*
 * Steps the cursor once, then reads the next character. A newline yields a LineBreak, an ASCII
 * punctuation character yields a TextNode of itself, and anything else yields a TextNode holding a
 * backslash.
 */
package unnamed;

import java.util.regex.Pattern;

public final class BackslashEscapeParser implements Transformer {
    public static final Pattern PUNCTUATION = Pattern.compile("^[!\"#$%&'()*+,./:;<=>?@\\[\\\\\\]^_`{|}~-]");

    @Override
    public final TypedHolder2 transform(ParserState state) {
        Cursor cursor = state.cursor;
        cursor.advance();
        String current = Character.toString(cursor.current());
        if (current.equals("\n")) {
            cursor.advance();
            LineBreak lineBreak = new LineBreak();
            Span mark = cursor.mark();
            return new TypedHolder2((byte) 29, lineBreak, mark, false);
        }

        if (PUNCTUATION.matcher(current).matches()) {
            cursor.advance();
            TextNode textNode = new TextNode(current);
            Span mark = cursor.mark();
            return new TypedHolder2((byte) 29, textNode, mark, false);
        }

        // In this case the character is left unconsumed, so for \a the node is \ and the a is
        // parsed next.
        TextNode textNode = new TextNode("\\");
        Span mark = cursor.mark();
        return new TypedHolder2((byte) 29, textNode, mark, false);
    }
}
