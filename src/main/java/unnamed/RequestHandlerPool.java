/*
 * Pool of Dispatcher4 handlers created by a HandlerFactory, and itself a Dispatcher4. process
 * borrows a pooled handler, or creates one registered with the factory's callback, runs the
 * request and pushes the handler back. destroy drains the pool and destroys each handler. Every
 * pool access is synchronized on this.
 */
package unnamed;

import java.util.Stack;

public final class RequestHandlerPool implements Dispatcher4 {
    public final HandlerFactory factory;
    public final Stack<Dispatcher4> pool;
    
    public RequestHandlerPool(final HandlerFactory t_factory) {
        this.factory = t_factory;
        this.pool = (Stack<Dispatcher4>)new Stack();
    }

    /**
     * Creates and registers a handler with the given callback only when the pool is empty;
     * handlers already pooled never see this callback.
     */
    @Override
    public void register(final Callback5 t_call) {
        synchronized (this) {
            if (this.pool.size() == 0) {
                try {
                    final Dispatcher4 i_handler = this.factory.createHandler();
                    i_handler.register(t_call);
                    this.pool.push(i_handler);
                }
                catch (ServiceException t_e) {
                    // ServiceException passes through unchanged, and any other exception from
                    // creation or registration is wrapped in one.
                    throw t_e;
                }
                catch (Exception t_e2) {
                    throw new ServiceException(t_e2);
                }
            }
        }
    }
    
    @Override
    public void process(final ValueSupplier t_req, final Registry2 t_resp) {
        Dispatcher4 i_pooledHandler = null;
        synchronized (this) {
            if (this.pool.size() > 0) {
                i_pooledHandler = this.pool.pop();
            }
            else {
                try {
                    i_pooledHandler = this.factory.createHandler();
                    i_pooledHandler.register(this.factory.callback);
                }
                catch (ServiceException t_e) {
                    throw t_e;
                }
                catch (Exception t_e2) {
                    throw new ServiceException(t_e2);
                }
            }
        }
        // The request runs outside the lock, so concurrent calls each hold a different handler.
        // The pool therefore grows to the peak number of concurrent calls and shrinks only in
        // destroy.
        try {
            i_pooledHandler.process(t_req, t_resp);
        }
        finally {
            synchronized (this) {
                // The handler goes back to the pool even when its process throws.
                this.pool.push(i_pooledHandler);
            }
        }
    }
    
    @Override
    public void destroy() {
        synchronized (this) {
            while (this.pool.size() > 0) {
                // Each destroy has its own try, so one failing handler is logged and the rest are
                // still drained.
                try {
                    this.pool.pop().destroy();
                }
                catch (Exception t_e) {
                    HandlerFactory.LOG.error(t_e);
                }
            }
        }
    }
}
