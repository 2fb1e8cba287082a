/*
 * A BaseProvider that also supplies a Bundle2 configuration through getConfig.
 */
package unnamed;

public interface ConfigProvider extends BaseProvider {
    Bundle2 getConfig();
}
