package unnamed;

/** A target of ActionReceiver's other kinds (not 0 or 1): told that a broadcast arrived. */
public interface Config4 {
    void onBroadcast();
}
