/*
 * Abstract base that gives each subclass one public, mutable int count.
 */
package unnamed;

public abstract class Counted {
    public int count;
}
