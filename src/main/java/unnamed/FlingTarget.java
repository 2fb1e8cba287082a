package unnamed;

/**
 * A scrollable list driven by a fling from outside: offer starts a fling with a velocity on the
 * list's scrollable axis (false when nothing moves), stopFling stops any running scroll, current
 * reports the list's own velocity on that axis.
 */
public interface FlingTarget {
    boolean offer(float delta);

    void stopFling();

    float current();
}
