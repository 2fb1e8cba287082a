package unnamed;

/** Creates a coroutine dispatcher from what a component container holds. */
public interface DispatcherProvider {
    Object createDispatcher(ComponentContainer container);
}
