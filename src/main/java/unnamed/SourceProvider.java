/*
 * Abstract supplier whose subclasses return a Source4 from provideSource.
 */
package unnamed;

public abstract class SourceProvider {
    public abstract Source4 provideSource();
}
