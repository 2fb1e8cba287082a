/*
 * Mutable holder for a delimiter character, start and end indices, and a label.
 */
package unnamed;

public final class RangeState extends BlockNode {
    public char delimiter;
    public int endIndex;

    public String label;
    public int startIndex;
}
