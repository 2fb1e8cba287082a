/*
 * Clickable node for an on/off setting: its click action is a ToggleClickAction built from the
 * initial checked value and onCheckedChange, and applySemantics publishes the current checked
 * field.
 */
package unnamed;

public final class ToggleSetting
extends ClickableNodeBase {
    public boolean checked;
    public ValueCallback onCheckedChange;
    public final ByteHolder2 action;

    public ToggleSetting(boolean checked, InteractionTracker tracker, boolean enabled, NodeRole role, ValueCallback onCheckedChange) {
        super(tracker, null, enabled, null, role, new ToggleClickAction(checked, onCheckedChange));
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.action = new ByteHolder2(this, (byte) 8);
    }

    /**
     * Writes On or Off under KeyB.toggleableState; builder must be a Bundle2 or the cast throws.
     */
    @Override
    public final void applySemantics(Builder builder) {
        ToggleState2 toggleState2 = this.checked ? ToggleState2.On : ToggleState2.Off;
        TrackMarker[] markers = ActionRegistry.markers;
        Key2 key2 = KeyB.toggleableState;
        TrackMarker trackMarker = ActionRegistry.markers[24];
        ((Bundle2) builder).put(key2, toggleState2);
    }
}
