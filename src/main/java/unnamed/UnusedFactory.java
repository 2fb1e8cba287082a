/*
 * A UrlHandlerFactory whose create always throws AssertionError. The int constructor ignores its
 * argument.
 */
package unnamed;

public class UnusedFactory implements UrlHandlerFactory {
    @Override
    public final TypeAdapterBase create(t13 gson, ResponseInfo responseInfo) {
        throw new AssertionError("Factory should not be used");
    }

    private UnusedFactory() {
    }

    public UnusedFactory(int i) {
        this();
    }
}
