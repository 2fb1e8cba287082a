/*
 * Adds nothing to LongStringEntry and only passes its long and string through.
 */
package unnamed;

public final class LongStringPair extends LongStringEntry {
    public LongStringPair(long j, String str) {
        super(j, str);
    }
}
