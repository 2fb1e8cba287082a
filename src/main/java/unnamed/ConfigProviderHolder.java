/*
 * Holder that keeps the single CachedConfigProvider reference given at construction.
 */
package unnamed;

public final class ConfigProviderHolder {
    public final CachedConfigProvider delegate;

    public ConfigProviderHolder(CachedConfigProvider configProvider) {
        this.delegate = configProvider;
    }
}
