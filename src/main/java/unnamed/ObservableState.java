/*
 * Caches the latest StateSnapshot and calls listener only when a snapshot differs from the cached
 * one, so repeated equal snapshots are ignored.
 */
package unnamed;

public final class ObservableState extends BaseFragment implements ChangeListener {
    public StateSnapshot state;
    public StateCallback listener;

    @Override // unnamed.ChangeListener
    public final void onChange(StateSnapshot state) {
        if (!AppUtils.equalsNullable(this.state, state)) {
            this.state = state;
            this.listener.invoke(state);
        }
    }
}
