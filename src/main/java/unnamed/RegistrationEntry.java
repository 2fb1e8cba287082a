/*
 * Holds a two-argument function together with a byte of flags, both fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class RegistrationEntry {
    public final byte flags;
    public final Function2 target;

    public RegistrationEntry(Function2 target, byte flags) {
        this.flags = flags;
        this.target = target;
    }
}
