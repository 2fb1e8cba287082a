/*
 * Groups a key, a parameter map, a handler and a listener, all set once in the constructor; the
 * map is kept by reference.
 */
package unnamed;

public final class ConfigBundle {
    public final String key;
    public final java.util.Map params;
    public final RouteArgument handler;
    public final ConfigListener listener;

    public ConfigBundle(String key, java.util.Map params, RouteArgument handler, ConfigListener listener) {
        this.key = key;
        this.params = params;
        this.handler = handler;
        this.listener = listener;
    }
}
