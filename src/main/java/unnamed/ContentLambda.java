/*
 * Holds a TypeSpec, a content function and a changed-flags byte, and when invoked with a composer
 * it renders them through ContentLayout.render. It always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContentLambda extends Lambda implements Function2 {
    public final TypeSpec spec;
    public final Function2 content;
    public final byte changed;

    public ContentLambda(TypeSpec typeSpec, Function2 function2, int i) {
        super(2);
        this.spec = typeSpec;
        this.content = function2;
        // Only the low 8 bits of the int are kept, so 0x101 is stored as 1.
        this.changed = (byte) i;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer2 composer2Impl = (Composer2) o;
        ((Number) o1).intValue();
        // Forces bit 0 on before the flags are derived, so a stored changed value of 0 is passed
        // to changedFlags as 1 and a value of 6 as 7. The second invoke argument is unboxed but
        // its value is discarded.
        int flags = DensityUtils.changedFlags(this.changed | 1);
        ContentLayout.render(this.spec, this.content, composer2Impl, flags);
        return Unit.INSTANCE;
    }
}
