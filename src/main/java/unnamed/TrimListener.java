package unnamed;

/** Told when memory runs low (a ComponentCallbacks2 trim level) and when it should be cleared. */
public interface TrimListener {
    void onTrimMemory(int level);

    void onReset();
}
