/*
 * An ActionBase subclass that only passes its GeneratedMessageBase to the parent constructor.
 */
package unnamed;

public final class WrappedCollector extends ActionBase {
    public WrappedCollector(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
