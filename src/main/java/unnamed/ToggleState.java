package unnamed;

public interface ToggleState {
    public boolean isSelected();
    /**
     * Enabled is the only state settable through this interface.
     */
    public void setEnabled(boolean value);

    public boolean isExpanded();
    public boolean isEnabled();
    public boolean isPressed();
}
