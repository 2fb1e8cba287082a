/*
 * Registers itself with observerHost's observers while attached and unregisters on detach, so
 * observerHost must be set before onAttach runs.
 */
package unnamed;

public final class ObservingFragment extends BaseFragment implements FragmentObserver {
   public ObserverRegistry observerHost;

   @Override
   public final void onAttach() {
      super.onAttach();
      this.observerHost.observers.registerObserver(this);
   }

   @Override
   public final void onDetach() {
      this.observerHost.observers.unregisterObserver(this);
      super.onDetach();
   }
}
