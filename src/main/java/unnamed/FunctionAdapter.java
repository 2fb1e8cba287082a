/*
 * A Function2 bound to the receiver that fu2 stores, with behaviour chosen by the mode byte. Mode
 * 0 tests one index of an lv6 and records the boolean on the receiver. Every other mode passes its
 * Function1 and Continuation, together with the receiver, to qg6.q and returns that result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FunctionAdapter extends fu2 implements Function2
{
    public final byte mode;

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            case 0: {
                final lv6 descriptor = (lv6) o;
                final int intValue = ((Number) o2).intValue();
                // getClass throws NullPointerException on null, so this rejects a null descriptor
                // before it is used.
                descriptor.getClass();

                // Mode 0 treats the bound receiver as an st3 and writes the result into its b
                // field as well as returning it.
                final st3 marker = (st3)super.receiver;
                marker.getClass();

                // With index 3 the result is true only when j(3) is false and i(3).c() is true.
                // When j(3) is true, i(3) is never called.
                final boolean b = !descriptor.j(intValue) && descriptor.i(intValue).c();
                marker.b = b;
                return b;
            }
            default: {
                final Function1 block = (Function1) o;
                final Continuation continuation = (Continuation) o2;
                return qg6.q((og6)super.receiver, block, continuation);
            }
        }
    }

    
    public FunctionAdapter(final int n, final Object o, final Class clazz, final String s, final String s2, final int n2, final byte mode) {
        super(n, o, clazz, s, s2, n2);
        this.mode = mode;
    }
}
