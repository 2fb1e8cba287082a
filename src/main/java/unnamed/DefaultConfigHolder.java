/*
 * Builds one shared g18 at class load from 15, Easings.DEFAULT and 2.
 */
package unnamed;

public abstract class DefaultConfigHolder {
    public static final g18 DEFAULT_CONFIG;

    static {
        DEFAULT_CONFIG = new g18(15, Easings.DEFAULT, 2);
    }
}
