/*
 * SourceBase subclass that only holds the SourceHandle it was built with.
 */
package unnamed;

public final class WrappedSource extends SourceBase {
    public final SourceHandle source;

    public WrappedSource(SourceHandle source) {
        this.source = source;
    }
}
