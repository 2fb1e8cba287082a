/*
 * Single-method callback handed a dispatcher, an event object and a publication.
 */
package unnamed;

public interface EventCallback {
    void onEvent(EventDispatcher dispatcher, Object event, Publication publication);
}
