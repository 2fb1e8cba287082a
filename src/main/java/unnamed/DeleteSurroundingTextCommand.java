/*
 * A text-editing command that removes a fixed number of characters before and after the cursor in
 * a TextEditBuffer, clamping both ranges to the text's bounds; two commands with the same pair of
 * lengths are equal.
 */
package unnamed;

public final class DeleteSurroundingTextCommand implements TextCommand {
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;

    public DeleteSurroundingTextCommand(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        // Both lengths must be zero or more; a negative value is reported through
        // Preconditions.fail with both values in the message.
        if (!(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0)) {
            Preconditions.fail("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
    }

    @Override
    public final void applyTo(TextEditBuffer buffer) {
        int beforeCursor = buffer.selectionEnd;
        TextStorage content = (TextStorage) buffer.text;

        int rawEnd = beforeCursor + lengthAfterCursor;
        // integer overflow: clamp to the end of the text
        boolean overflowEnd = ((beforeCursor ^ rawEnd) & (lengthAfterCursor ^ rawEnd)) < 0;
        if (overflowEnd) {
            rawEnd = content.length();
        }

        // Example: a cursor at 5 in an 11-character text with lengths (2, 3) gives end = min(8,
        // 11) = 8, so [5, 8) is removed.
        int end = Math.min(rawEnd, content.length());
        // The text after the cursor is removed first, so the positions before the cursor that the
        // second deletion uses are not shifted by it.
        buffer.delete(buffer.selectionEnd, end);

        int selectionStart = buffer.selectionStart;
        int start = selectionStart - lengthBeforeCursor;
        // integer overflow: clamp to the start of the text
        boolean overflowStart = ((lengthBeforeCursor ^ selectionStart) & (selectionStart ^ start)) < 0;
        if (overflowStart) {
            start = 0;
        }
        // Continuing the example with selectionStart still 5, start = 5 - 2 = 3, so [3, 5) is
        // removed; a lengthBeforeCursor larger than the text before the cursor stops at 0.
        start = Math.max(0, start);

        buffer.delete(start, buffer.selectionStart);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DeleteSurroundingTextCommand)) {
            return false;
        } else {
            DeleteSurroundingTextCommand other = (DeleteSurroundingTextCommand) obj;
            if (this.lengthBeforeCursor != other.lengthBeforeCursor) {
                return false;
            } else {
                return this.lengthAfterCursor == other.lengthAfterCursor;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Lengths (2, 3) hash to 2 * 31 + 3 = 65, and like equals the hash uses both lengths.
        return this.lengthBeforeCursor * 31 + this.lengthAfterCursor;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DeleteSurroundingTextCommand(lengthBeforeCursor=").append(this.lengthBeforeCursor).append(", lengthAfterCursor=").append(this.lengthAfterCursor).append(')');
        return builder.toString();
    }
}
