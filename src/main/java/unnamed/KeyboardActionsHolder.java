/*
 * ActionScope bound to a KeyboardController; keyboardActions must be assigned before
 * getKeyboardActions is called, or that call fails through AppUtils.throwUninitialized instead of
 * returning null.
 */
package unnamed;

public final class KeyboardActionsHolder implements ActionScope
{
    public final KeyboardController host;
    public KeyboardActions keyboardActions;
    public FocusController focusManager;
    
    public final KeyboardActions getKeyboardActions() {
        final KeyboardActions keyboardActions = this.keyboardActions;
        if (keyboardActions != null) {
            return keyboardActions;
        }
        AppUtils.throwUninitialized("keyboardActions");
        throw null;
    }
    
    public KeyboardActionsHolder(final KeyboardController host) {
        this.host = host;
    }
}
