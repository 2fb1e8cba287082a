/*
 * Builds one shared Callback3 when the class loads; its provider is created on Android and is null
 * on every other platform.
 */
package unnamed;

public final class ProviderHolder {
	public static final Callback3 instance;

	static {
		Callback3 provider = new Callback3();
		provider.provider = Platform.isAndroid() ? provider.create() : null;
		instance = provider;
	}
}
