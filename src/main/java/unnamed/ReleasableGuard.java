/*
 * Once released is set, checkNotReleased raises an illegal-state error; the field is volatile so
 * other threads see the change.
 */
package unnamed;

public final class ReleasableGuard {
    public volatile boolean released;

    public final void checkNotReleased() {
        if (released) {
            Errors.illegalState("Already released");
        }
    }
}
