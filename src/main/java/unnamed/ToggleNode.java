/*
 * Node that can be switched on and off under a ToggleOwner, which keeps a running count of active
 * nodes. setActive changes that count, lets only the outermost call loop until the count stops
 * changing, and registers the node with the owner on activation. Subclasses override the
 * onActivated, onEvent and isEnabled hooks.
 */
package unnamed;

public abstract class ToggleNode {
    public final ToggleListener listener;
    public final ToggleOwner owner;
    public boolean active;
    public int index;

    public ToggleNode(ToggleOwner toggleOwner, ToggleListener toggleListener) {
        this.owner = toggleOwner;
        // An index of -1 is the value before any other code assigns one.
        this.index = -1;
        this.listener = toggleListener;
    }

    public final void setActive(boolean z) {
        // Setting the current state again does nothing. Otherwise the owner's count moves by +1 or
        // -1.
        if (z != this.active) {
            this.active = z;
            int i = this.active ? 1 : -1;
            ToggleOwner toggleOwner = this.owner;
            int i2 = toggleOwner.activeCount;
            toggleOwner.activeCount = i + i2;
            // The updating flag lets only the outermost call run the loop, which rereads
            // activeCount until two reads agree. The flag is reset even if the loop throws.
            if (!toggleOwner.updating) {
                toggleOwner.updating = true;
                int i3 = i2;
                while (true) {
                    try {
                        i2 = toggleOwner.activeCount;
                        if (i3 == i2) {
                            break;
                        }
                        i3 = i2;
                    } catch (Throwable th) {
                        toggleOwner.updating = false;
                        throw th;
                    }
                }
                toggleOwner.updating = false;
            }
            // Only activation registers with the owner; deactivation here does not unregister.
            if (this.active) {
                toggleOwner.register(this);
            }
        }
    }

    public void onActivated() {
    }

    public boolean onEvent(ToggleEvent toggleEvent) {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }
}
