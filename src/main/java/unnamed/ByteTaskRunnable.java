/*
 * Runnable that does one of two jobs by mode: mode 0 reapplies the owner's primary value through
 * setPrimary, and any other mode reapplies its secondary value through setSecondary with 0.
 */
package unnamed;

public final class ByteTaskRunnable implements Runnable {
    public final byte mode;
    public final FocusHolder owner;

    public ByteTaskRunnable(FocusHolder owner, byte b) {
        this.mode = b;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                this.owner.setPrimary(this.owner.primary.getValue());
                return;
            }
            default: {
                this.owner.setSecondary(this.owner.secondary.getValue(), 0);
            }
        }
    }
}
