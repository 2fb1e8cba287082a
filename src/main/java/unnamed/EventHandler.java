/*
 * Callback interface with one method that receives a Channel and a Callback6.
 */
package unnamed;

public interface EventHandler {
    void onEvent(Channel channel, Callback6 callback);
}
