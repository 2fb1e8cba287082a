/*
 * Function0 whose result depends on type. Type 0 creates a NavigationInput(0), registers it with
 * the owner's navigation event dispatcher and returns it. Any other type returns a CallbackHandler
 * wrapping a DelayedRunnable2 of type 15 for the owner. Every invoke builds a new object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SwitchingSupplier implements Function0 {
    public final byte type;
    public final NavigationOwner owner;

    public SwitchingSupplier(NavigationOwner owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // unnamed.Invokable
    public final Object invoke() {
        switch (this.type) {
            case 0:
                NavigationInput navigationInput = new NavigationInput(0);
                NavigationOwner navigationOwner = this.owner;
                // The input is registered before it is returned, so the caller receives one
                // already attached to the dispatcher.
                navigationOwner.getNavigationEventDispatcher().addInput(navigationInput);
                return navigationInput;
            default:
                NavigationOwner callbackOwner = this.owner;
                return new CallbackHandler(new DelayedRunnable2(callbackOwner, (byte) 15));
        }
    }
}
