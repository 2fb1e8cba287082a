package unnamed;

/**
 * States of a checkable element.
 */
public enum ToggleState2 {
    /**
     * Declaration order fixes the ordinals, so reordering these changes their values.
     */
    On,
    Off,
    Indeterminate,
}
