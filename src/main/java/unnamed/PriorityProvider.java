package unnamed;

/** Gives the priority it runs at. */
public interface PriorityProvider {
    int getPriority();
}
