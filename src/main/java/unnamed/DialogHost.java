package unnamed;

/** A screen that keeps the progress dialog shown for it, so a task can close it when done. */
public interface DialogHost {
    void setProgressDialog(AlertDialog2 dialog);

    void dismissDialog();

    /** dismissDialog under the name the thumbnail screen and its tasks use. */
    default void dismissProgress() {
        dismissDialog();
    }

    /** setProgressDialog for the thumbnail screen's message dialogs. */
    default void setDialog(MessageDialog dialog) {
        setProgressDialog(dialog);
    }
}
