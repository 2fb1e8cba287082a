package unnamed;

/**
 * A dialog button that only closes its dialog. Kind 7: the "later" button of the player install
 * prompt.
 */
public final class DialogButtonListener implements DialogButtonCallback {
    public final byte kind;

    public DialogButtonListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onButtonClick(AlertDialog2 dialog, Response which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
