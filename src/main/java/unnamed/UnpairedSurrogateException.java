/*
 * Argument exception whose message reports an unpaired surrogate, built from two integer
 * positions.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int i, int i2) {
        super(StringBuilders.concat("Unpaired surrogate at index ", i, i2, " of "));
    }
}
