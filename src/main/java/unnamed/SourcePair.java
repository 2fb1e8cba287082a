/*
 * Mutable holder for two EntryTransform references, primary and secondary, with no behavior.
 */
package unnamed;

public final class SourcePair {
    public EntryTransform primary;
    public EntryTransform secondary;
}
