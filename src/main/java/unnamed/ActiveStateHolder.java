/*
 * Contract for an on/off flag that also registers and unregisters StateListener observers.
 */
package unnamed;

public interface ActiveStateHolder {
    void setActive(boolean active);
    boolean isActive();
    void addListener(StateListener listener);
    void removeListener(StateListener listener);
}
