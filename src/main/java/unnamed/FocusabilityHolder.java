/*
 * Keeps one process-wide focusability flag behind the ActiveStateHolder interface. Listener
 * registration is accepted but ignored.
 */
package unnamed;

public final class FocusabilityHolder implements ActiveStateHolder {
    /**
     * This flag is static, so every instance reads and writes the same value. It stays null until
     * setActive is first called.
     */
    public static Boolean canFocusValue;
    public static final FocusabilityHolder INSTANCE = new FocusabilityHolder();

    public FocusabilityHolder() {
    }

    @Override
    public void addListener(StateListener listener) {

    }

    @Override
    public boolean isActive() {
        Boolean canFocus = canFocusValue;
        // Reading the flag before any setActive call fails instead of returning a default.
        if (canFocus == null) {
            throw FormatUtils.illegalState("canFocus is read before it is written");
        }
        return canFocus;
    }


    @Override
    public void removeListener(StateListener listener) {

    }

    @Override
    public void setActive(boolean active) {
        canFocusValue = active;
    }
}
