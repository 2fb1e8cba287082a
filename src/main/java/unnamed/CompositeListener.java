package unnamed;

/** Combines three listener interfaces into one. */
public interface CompositeListener
    extends StateListener, EventHandler, UpdateListener {
}
