/*
 * Kotlin one-argument lambda that fills the InspectorEntry it receives with the name "padding" and
 * a Bound wrapping the stored padding value, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaddingPropertyInitializer extends Lambda implements Function1 {
    public final float paddingDp;

    public PaddingPropertyInitializer(float paddingDp) {
        super(1);
        this.paddingDp = paddingDp;
    }

    @Override
    public final Object invoke(Object obj) {
        InspectorEntry receiver = (InspectorEntry) obj;
        receiver.name = "padding";
        receiver.value = new Bound(this.paddingDp);
        return Unit.INSTANCE;
    }
}
