/*
 * Holds a toggle's checked and enabled state: d0 reports checked, v reports enabled, a always
 * reports true, and c0 forwards its receiver to the replaceable listener function. Only checked
 * and listener can change after construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ToggleHolder extends BaseFragment implements bu6 {
    public boolean checked;
    public final boolean enabled;
    public Function1 listener;

    public ToggleHolder(boolean checked, boolean enabled, Function1 listener) {
        this.checked = checked;
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final void c0(lu6 receiver) {
        this.listener.invoke(receiver);
    }

    @Override
    public final boolean d0() {
        return this.checked;
    }

    @Override
    public final boolean v() {
        return this.enabled;
    }
}
