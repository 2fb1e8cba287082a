/*
 * Builder for a ToggleMessage: each mutator first calls ensureMutable, then sets or clears the
 * enabled state on the cast message.
 */
package unnamed;

public final class AsyncToggleWrapper extends ProtoBuilderBase {
    public AsyncToggleWrapper(ProtoMessageBase prototype) {
        super(prototype);
    }

    public final void setEnabledState(boolean enabled) {
        ensureMutable();
        ToggleMessage.setEnabled((ToggleMessage) message, enabled);
    }

    public final void reset() {
        ensureMutable();
        ToggleMessage.clearState((ToggleMessage) message);
    }
}
