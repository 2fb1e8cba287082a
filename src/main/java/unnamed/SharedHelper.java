/*
 * Exposes an eagerly created shared instance, and every instance gets its own new Options.
 */
package unnamed;

public final class SharedHelper {

    public static final SharedHelper INSTANCE;
    public final Options options;

    static {
        INSTANCE = new SharedHelper();
    }

    public SharedHelper() {
        this.options = new Options();
    }
}
