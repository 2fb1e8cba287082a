/*
 * Keeps an on/off flag and two listener slots behind the ActiveStateHolder interface. isActive and
 * setActive read and write the flag directly. Each listener call overwrites one slot: addListener
 * fills errorListener and removeListener fills successListener. The eight handler fields are
 * public and are neither read nor written in this class.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ActiveStateImpl implements ActiveStateHolder {
    public StateHandler primaryHandler;
    public StateHandler secondaryHandler;
    public StateHandler tertiaryHandler;
    public StateHandler quaternaryHandler;
    public StateHandler quinaryHandler;
    public StateHandler senaryHandler;
    public StateHandler septenaryHandler;
    public StateHandler octonaryHandler;
    public boolean enabled;
    public Function1 successListener;
    public Function1 errorListener;

    @Override
    public final boolean isActive()
    {
        return this.enabled;
    }

    @Override
    public final void setActive(boolean bl) {
        this.enabled = bl;
    }

    @Override
    public final void addListener(StateListener listener) {
        this.errorListener = listener;
    }

    @Override
    public final void removeListener(StateListener listener) {
        this.successListener = listener;
    }
}
