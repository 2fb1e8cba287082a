/*
 * Supplies start and end margins, and start and end offsets that depend on a TextPosition.
 */
package unnamed;

public interface MarginProvider {
    float getStartMargin();

    float getStartOffset(TextPosition textPosition);

    float getEndOffset(TextPosition textPosition);

    float getEndMargin();
}
