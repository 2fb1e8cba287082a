/*
 * Contract for a type that exposes its view-model store.
 */
package unnamed;

public interface ViewModelStoreProvider {
    ViewModelMap getViewModelStore();
}
