/*
 * A Measurement that carries a single public, mutable long named millis.
 */
package unnamed;

public final class Elapsed implements Measurement {

    public long millis;
}
