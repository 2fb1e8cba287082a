package unnamed;

/** Work run while a synchronization guard is held; returns its result (library-internal). */
public interface CriticalSection {
    Object execute();
}
