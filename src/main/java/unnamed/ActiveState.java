/*
 * Shared Releasable instance that only reports itself as Active.
 */
package unnamed;

public final class ActiveState implements Releasable {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public String toString() {
        return "Active";
    }
}
