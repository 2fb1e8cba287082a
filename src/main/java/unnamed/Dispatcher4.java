/*
 * Contract for registering callbacks, processing state, and teardown.
 */
package unnamed;

public interface Dispatcher4 {
    void register(Callback5 callback);

    void process(ValueSupplier state, Registry2 callRegistrationResponse) throws ServiceException;

    void destroy();
}
