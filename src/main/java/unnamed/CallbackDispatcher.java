package unnamed;

/**
 * A dialog's any-button callback (AlertBuilder.onAny). Kind 22, DispatchRunnable3: the "unable
 * to create directories at new location" notice is closed by its OK button. Other hosts add their
 * constructor and branch.
 */
public final class CallbackDispatcher implements DialogButtonCallback {
    public final Object host;
    public final byte kind;

    public CallbackDispatcher(Object host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(AlertDialog2 dialog, Response which) {
        if (host instanceof DispatchRunnable3) {
            onStorageNotice(dialog);
        }
    }

    private void onStorageNotice(AlertDialog2 dialog) {
        dialog.dismiss();
    }
}
