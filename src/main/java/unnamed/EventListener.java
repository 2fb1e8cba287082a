package unnamed;

public interface EventListener {
    /**
     * Receives an int together with an arbitrary object payload.
     */
    void onEvent(int messageType, Object message);
}
