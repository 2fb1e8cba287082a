/*
 * Pairs a class with the FileMatcher instance bound to it.
 */
package unnamed;

public final class ClassBinding2 {
    public final Class type;
    public final FileMatcher factory;

    public ClassBinding2(Class cls, FileMatcher objectCache) {
        this.type = cls;
        this.factory = objectCache;
    }
}
