/*
 * Function2 that casts its arguments to a composer and an int, derives two values from the int's
 * low bits, passes them to P, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2
{
    public final Object target;

    public ActionInvoker(final Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        final int intValue = ((Number)o2).intValue();
        // For example, 6 gives changed false and flags 0, while 7 gives changed true and flags 1.
        final boolean changed = (intValue & 0x3) != 0x2;
        final int flags = intValue & 0x1;
        final ComposerImpl impl = (ComposerImpl)composer;
        if (impl.P(flags, changed)) {
            throw null;
        }
        impl.S();
        return Unit.INSTANCE;
    }
}
