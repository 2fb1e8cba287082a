/*
 * A process-wide singleton that supplies one MetadataProvider, wrapped in a Lazy2, through the
 * Provider3 get method.
 */
package unnamed;

public final class MetadataProviderHolder implements Provider3 {
	public static final MetadataProviderHolder INSTANCE = new MetadataProviderHolder();
	public final Lazy2 provider;

	public MetadataProviderHolder() {
		MetadataProvider impl = new MetadataProvider();
		provider = new Lazy2(impl);
	}

	public static void ensureInitialized() {
		// Touching INSTANCE forces class initialization, which constructs the provider; the value
		// read here is discarded.
		MetadataProvider service = (MetadataProvider) INSTANCE.provider.value;
	}

	@Override
	public final Object get() {
		Object value = this.provider.value;
		return (MetadataProvider) value;
	}

}
