/*
 * Node base that keeps bit flags in an atomic integer. c always returns null.
 */
package unnamed;

public abstract class FlagHolder4 implements NodeOps {
    public final vv flags = new vv(0);

    @Override
    public tf7 c(tf7 first, tf7 second, tf7 third) {
        return null;
    }

    public final boolean hasFlag(int i) {
        return (this.flags.get() & i) != 0;
    }

    public final void setFlag(int i) {
        while (true) {
            vv atomicFlags = this.flags;
            int current = atomicFlags.get();
            // Any bit of i that is already set ends the call, so with flags 0b0100,
            // setFlag(0b0110) returns without setting 0b0010.
            if ((current & i) == 0) {
                if (atomicFlags.compareAndSet(current, current | i)) {
                    return;
                }
            } else {
                return;
            }
        }
    }
}
