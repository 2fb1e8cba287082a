/*
 * Callback that receives a StateSource and a boolean flag when that state changes.
 */
package unnamed;

public interface StateListener2 {
    void onStateChanged(StateSource source, boolean flag);
}
