/*
 * Base type whose subclasses each decide how to process a HandlerMessage.
 */
package unnamed;

public abstract class MessageHandler {

    public abstract void handle(HandlerMessage message);

}
