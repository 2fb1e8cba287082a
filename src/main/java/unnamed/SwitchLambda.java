/*
 * One-argument lambda whose variant selects its behavior: variant 0 ignores the argument and
 * returns a new EffectDisposer for the owner, and any other variant calls owner.onDismiss only
 * while owner.properties.enabled is true, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SwitchLambda extends Lambda implements Function1 {
    public final byte variant;
    public final DismissHandler owner;

    public SwitchLambda(DismissHandler owner, byte variant) {
        super(1);
        this.variant = variant;
        this.owner = owner;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object object0) {
        DismissHandler owner = this.owner;
        switch(this.variant) {
            case 0: {
                return new EffectDisposer(owner, (byte) 1);
            }
            default: {
                if(owner.properties.enabled) {
                    owner.onDismiss.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
