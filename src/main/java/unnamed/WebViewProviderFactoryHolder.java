/*
 * Resolves a single WebViewProviderFactory when the class is first loaded. It wraps the loaded
 * invocation handler in a proxy for the boundary interface, or falls back to a LegacyBackend when
 * a class cannot be found. Other reflection failures are rethrown, which makes class
 * initialization fail.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * Holder for the WebView provider factory.
 */
public abstract class WebViewProviderFactoryHolder {

    public static final WebViewProviderFactory FACTORY;

    static {
        WebViewProviderFactory factory;
        try {
            InvocationHandler handler = WebViewSupport.loadWebViewProviderFactory();
            Class boundaryInterface = WebViewProviderFactoryBoundaryInterface.class;
            WebViewProviderFactoryBoundaryInterface adapted =
                (WebViewProviderFactoryBoundaryInterface) AudioBitstreamUtil.createProxy(
                    boundaryInterface, handler
                );
            factory = new TypedHolder3(adapted, (byte) 21);
        } catch (IllegalAccessException | InvocationTargetException |
                 NoSuchMethodException ex) {
            // Whatever wrapRuntime returns is thrown out of the static initializer, so loading
            // this class fails.
            throw Dispatcher3.wrapRuntime(ex);
        } catch (ClassNotFoundException ex2) {
            // A missing class selects the legacy backend instead of failing initialization.
            factory = new LegacyBackend((byte) 4);
        }
        FACTORY = factory;
    }

}
