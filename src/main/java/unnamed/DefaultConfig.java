/*
 * Creates two shared static instances at class load: a LoaderHost of kind 10 and a FontRepository
 * of kind 1.
 */
package unnamed;

public abstract class DefaultConfig {
    public static final LoaderHost primaryConfig = new LoaderHost((byte) 10);
    public static final FontRepository secondaryConfig = new FontRepository((byte) 1);
}
