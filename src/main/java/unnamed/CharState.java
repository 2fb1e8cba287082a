/*
 * A ReaderState that adds a mutable counter and a single tracked char.
 */
package unnamed;

public final class CharState extends ReaderState
{
    public int count;
    public char letter;
}
