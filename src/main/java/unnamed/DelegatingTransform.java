/*
 * Implements wu6.a by calling transform with the next wu6 first, then the chain and the
 * continuation, and returning the result.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class DelegatingTransform implements wu6 {
    public final Function3 transform;
    public final wu6 next;

    public DelegatingTransform(Function3 transform, wu6 next) {
        // Throws NullPointerException for a null transform; next is not checked.
        transform.getClass();
        this.transform = transform;
        this.next = next;
    }

    @Override
    public final Object a(zc3 chain, f91 continuation) {
        return this.transform.invoke(this.next, chain, continuation);
    }
}
