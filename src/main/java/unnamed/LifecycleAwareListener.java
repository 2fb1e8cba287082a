/*
 * Fragment that registers itself with its ListenerHolder's callbacks on attach and removes itself
 * on detach; it opts out of auto-invalidation.
 */
package unnamed;

public final class LifecycleAwareListener extends BaseFragment {
    public ListenerHolder listener;

    @Override
    public final void onAttach() {
        ListenerHolder mList = this.listener;
        if (mList != null) {
            // Removing before adding means a repeated attach re-registers this fragment instead of
            // adding a second registration.
            mList.mCallbacks.removeListener(this);
        }
        if (mList != null) {
            mList.mCallbacks.addListener(this);
        }
        this.listener = mList;
    }

    @Override
    public final void onDetach() {
        ListenerHolder mList = listener;
        if (mList != null) {
            mList.mCallbacks.removeListener(this);
        }
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }
}
